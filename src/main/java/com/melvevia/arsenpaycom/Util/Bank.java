/*
 * Serializable so it can be passed in an Intent or Bundle; it holds only the UPI QR flag.
 */
package com.melvevia.arsenpaycom.Util;

import java.io.Serializable;

/**
 * A company bank account that funds can be paid into; isqrenable when it takes UPI QR payments.
 */
public class Bank implements Serializable {
    private boolean isqrenable;

    public boolean isIsqrenable() {
        return isqrenable;
    }
}
