/*
 * Adds a recharge's operator id, account number and amount to the common fields, along with six
 * optional slots, a geo code and a security key, all set in one constructor. Here oid is an int,
 * unlike the String oid of OperatorRequest, so callers must convert it. The six optional values
 * are stored by position, so their order in the call decides which slot each one fills.
 */
package com.melvevia.arsenpaycom.Api.Request;

public class RechargeRequest extends BasicRequest {
    private int oid;
    private String accountNo;
    private String amount;
    private String optional1;
    private String optional2;
    private String optional3;
    private String optional4;
    private String optional5;
    private String optional6;
    private String geoCode;
    private String securityKey;

    public RechargeRequest(BasicRequest basic, int oid, String accountNo, String amount,
                           String optional1, String optional2, String optional3,
                           String optional4, String optional5, String optional6,
                           String geoCode, String securityKey) {
        super(basic);
        this.oid = oid;
        this.accountNo = accountNo;
        this.amount = amount;
        this.optional1 = optional1;
        this.optional2 = optional2;
        this.optional3 = optional3;
        this.optional4 = optional4;
        this.optional5 = optional5;
        this.optional6 = optional6;
        this.geoCode = geoCode;
        this.securityKey = securityKey;
    }
}
