/*
 * Immutable pair for one wallet tile: both values are set in the constructor and only read
 * afterwards, and the amount stays as ready-made text.
 */
package com.melvevia.arsenpaycom.Api.Object;

/**
 * One wallet tile: its name and its balance as text.
 */
public class BalanceType {
    private String name;
    private String amount;

    public BalanceType(String name, String amount) {
        this.name = name;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }
}
