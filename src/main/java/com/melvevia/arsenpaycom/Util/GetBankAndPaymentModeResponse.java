/*
 * Adds a bank list to BasicResponse's status and message; getBanks returns null when the reply
 * carries no list.
 */
package com.melvevia.arsenpaycom.Util;

import com.melvevia.arsenpaycom.Api.Response.BasicResponse;

import java.util.ArrayList;

public class GetBankAndPaymentModeResponse extends BasicResponse {
    private ArrayList<Bank> banks;

    public ArrayList<Bank> getBanks() {
        return banks;
    }
}
