/*
 * A BasicResponse subtype that adds two Integer fields, oid and circleID, readable only through
 * getters; nothing in the class sets them, so they start null.
 */
package com.melvevia.arsenpaycom.dto;

import com.melvevia.arsenpaycom.Api.Response.BasicResponse;

/**
 * The operator and circle of a mobile number; either is null when unknown.
 */
public class HLRLookUp extends BasicResponse {
    private Integer oid;
    private Integer circleID;

    public Integer getOid() {
        return oid;
    }

    public Integer getCircleID() {
        return circleID;
    }
}
