package com.melvevia.arsenpaycom.Util;

import android.content.Context;

/**
 * The dashboards only construct it and hand it to the balance check.
 */
public class ChangePassUtils {
    private final Context context;

    public ChangePassUtils(Context context) {
        this.context = context;
    }
}
