/*
 * Sorts one permission check into exactly one of four listener callbacks, tested in this order:
 * granted, rationale due, asked before, never asked. A per-permission boolean in a private
 * preferences file records that a request was about to be made. That flag is the only thing here
 * that separates a first request from a permanent refusal.
 */
package com.melvevia.arsenpaycom.Util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Tells apart the four states of a runtime permission as far as Android lets an app see them.
 * Android does not report whether a permission was ever asked, so that is remembered here.
 */
public class PermissionManager {
    private static final String PREF_NAME = "PermissionManagerPref";
    private final SharedPreferences preferences;

    public PermissionManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void checkPermission(Activity activity, String permission, PermissionAskListener listener) {
        // Below Android 6 permissions are granted at install, so every check there counts as
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionGranted();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // Android reports a rationale after a plain refusal, so this case is tested before the
            // stored flag is read.
            listener.onPermissionPreviouslyDenied();
        } else if (preferences.getBoolean(permission, false)) {
            // Asked before, no rationale now: the user chose "never ask again".
            listener.onPermissionPreviouslyDeniedWithNeverAskAgain();
        } else {
            // The flag is written before the listener runs, so the caller must really request the
            // permission from onNeedPermission. After that, a refusal with no rationale reports
            // never-ask-again.
            preferences.edit().putBoolean(permission, true).apply();
            listener.onNeedPermission();
        }
    }

    public interface PermissionAskListener {
        void onNeedPermission();

        void onPermissionPreviouslyDenied();

        void onPermissionPreviouslyDeniedWithNeverAskAgain();

        void onPermissionGranted();
    }
}
