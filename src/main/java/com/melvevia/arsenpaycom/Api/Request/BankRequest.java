/*
 * Copies the common request fields from basic and adds parentID, so the request carries both.
 */
package com.melvevia.arsenpaycom.Api.Request;

/**
 * Banks of the given parent (upline) id; an empty id asks for all.
 */
public class BankRequest extends BasicRequest {
    private String parentID;

    public BankRequest(BasicRequest basic, String parentID) {
        super(basic);
        this.parentID = parentID;
    }
}
