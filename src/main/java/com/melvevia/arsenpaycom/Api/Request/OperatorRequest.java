/*
 * One request shape serves several lookups. All three extra fields are always present, and each
 * lookup fills only the ones it needs, with the others left as the caller passes them.
 */
package com.melvevia.arsenpaycom.Api.Request;

/**
 * Plans (oid, circleID), R-offers (oid, accountNo), incentives (oid) and HLR lookup (accountNo).
 */
public class OperatorRequest extends BasicRequest {
    private String oid;
    private String circleID;
    private String accountNo;

    public OperatorRequest(BasicRequest basic, String oid, String circleID, String accountNo) {
        super(basic);
        this.oid = oid;
        this.circleID = circleID;
        this.accountNo = accountNo;
    }
}
