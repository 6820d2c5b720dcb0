/*
 * Three text fields with getters only; the amount is kept as a String, not a number.
 */
package com.melvevia.arsenpaycom.Api.Object;

/**
 * A browse-plan entry or an R-offer (R-offers have no validity).
 */
public class RechargePlan {
    private String amount;
    /**
     * Null for an R-offer, so any code that displays it must allow for a missing validity.
     */
    private String validity;
    private String description;

    public String getAmount() {
        return amount;
    }

    public String getValidity() {
        return validity;
    }

    public String getDescription() {
        return description;
    }
}
