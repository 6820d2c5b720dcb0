/*
 * Read-only slab as the reply gives it; IncentiveAdapter shows one slab per row.
 */
package com.melvevia.arsenpaycom.Api.Object;

/**
 * A cash-back slab: recharging this denomination earns comm, in rupees when isAmtType, else in
 * percent.
 */
public class IncentiveDetails {
    private int denomination;
    private double comm;
    /**
     * Read through isAmtType(). Its default, false, means the value is a per cent.
     */
    private boolean isAmtType;

    public int getDenomination() {
        return denomination;
    }

    public double getComm() {
        return comm;
    }

    public boolean isAmtType() {
        return isAmtType;
    }
}
