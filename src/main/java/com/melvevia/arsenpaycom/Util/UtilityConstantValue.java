/*
 * A single-instance enum that holds one app-wide setting, hlrLookupPref, which starts false.
 */
package com.melvevia.arsenpaycom.Util;

public enum UtilityConstantValue {
    INSTANCE;

    /**
     * When true, the prepaid screen finds operator and circle by an HLR lookup of the whole
     * number instead of by its first four digits.
     */
    public boolean hlrLookupPref = false;
}
