/*
 * Holds one mutable static string that starts empty and is shared across the whole process.
 */
package com.melvevia.arsenpaycom.Util;

/**
 * The newest version name of the app on the store. The store lookup is a store service and is
 * not rebuilt here, so this stays empty and no update prompt is shown.
 */
public class GooglePlayStoreAppVersionNameLoader {
    public static String newVersion = "";
}
