package com.melvevia.arsenpaycom.Api.Response;

/**
 * A taken recharge; its message names the transaction id.
 */
public class RechargeResponse extends BasicResponse {
}
