/*
 * Adds the isTotal flag to the common fields; because it is a primitive, it can never be null.
 */
package com.melvevia.arsenpaycom.Api.Request;

/**
 * isTotal asks the whole month's target, otherwise today's share of it.
 */
public class TargetRequest extends BasicRequest {
    private boolean isTotal;

    public TargetRequest(BasicRequest basic, boolean isTotal) {
        super(basic);
        this.isTotal = isTotal;
    }
}
