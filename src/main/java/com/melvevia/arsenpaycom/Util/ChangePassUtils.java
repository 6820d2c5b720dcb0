/*
 * Takes a context but keeps nothing, so construction has no effect.
 */
package com.melvevia.arsenpaycom.Util;

import android.content.Context;

/**
 * The dashboards only construct it and hand it to the balance check.
 */
public class ChangePassUtils {
    public ChangePassUtils(Context context) {
    }
}
