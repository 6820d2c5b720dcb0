/*
 * The constructor ignores its Context, and the class keeps no state or values.
 */
package com.melvevia.arsenpaycom.usefull;

import android.content.Context;

/**
 * The screens only construct it; the stored values they read live in ApplicationConstant's
 * preference files.
 */
public class Preferences {
    public Preferences(Context context) {
    }
}
