/*
 * Reply holding the op-type data plus three feature switches, on top of BasicResponse's status and
 * message. The switches are boxed Booleans, so each one is null when not set and needs a null
 * check before unboxing.
 */
package com.melvevia.arsenpaycom.Util;

import com.melvevia.arsenpaycom.Api.Response.BasicResponse;

/**
 * The services assigned to the user, and whether Add Money, the payment gateway and UPI are on.
 */
public class OpTypeResponse extends BasicResponse {
    private DataOpType data;
    private Boolean isAddMoneyEnable;
    private Boolean isPaymentGatway;
    private Boolean isUPI;

    public DataOpType getData() {
        return data;
    }

    public Boolean getAddMoneyEnable() {
        return isAddMoneyEnable;
    }

    public Boolean getPaymentGatway() {
        return isPaymentGatway;
    }

    public Boolean getUPI() {
        return isUPI;
    }
}
