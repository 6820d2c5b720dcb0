/*
 * Three sale figures held as doubles, with getters only; any value the reply leaves out reads 0.0.
 */
package com.melvevia.arsenpaycom.Api.Object;

public class TargetAchieved {
    private double target;
    private double targetTillDate;
    private double todaySale;

    public double getTarget() {
        return target;
    }

    public double getTargetTillDate() {
        return targetTillDate;
    }

    public double getTodaySale() {
        return todaySale;
    }
}
