/*
 * Singleton helpers that read the cached login and the cached number list through UtilMethods and
 * parse them with Gson. From these they answer whether money transfer runs through the pipe and
 * which operators belong to it. When nothing is cached they fall back to false or an empty list,
 * so callers never get null.
 */
package com.melvevia.arsenpaycom.DMTWithPipe.networkAPI;

import android.content.Context;

import com.google.gson.Gson;
import com.melvevia.arsenpaycom.Api.Response.NumberListResponse;
import com.melvevia.arsenpaycom.Fragments.dto.OperatorList;
import com.melvevia.arsenpaycom.Login.dto.LoginResponse;
import com.melvevia.arsenpaycom.Util.UtilMethods;

import java.util.ArrayList;

public enum UtilsMethodDMTPipe {
    INSTANCE;

    /**
     * The money-transfer op type in the number list.
     */
    private static final String DMT_OP_TYPE = "14";

    /**
     * The stored login's DMT-with-pipe flag; false when no login is stored.
     */
    public boolean getIsDMTWithPipe(Context context) {
        String loginPref = UtilMethods.INSTANCE.getLoginPref(context);
        if (loginPref == null || loginPref.isEmpty())
            return false;
        LoginResponse loginResponse = new Gson().fromJson(loginPref, LoginResponse.class);
        // Each step is null-checked because a stored reply may lack its data block, and any gap
        // yields false.
        return loginResponse != null && loginResponse.getData() != null && loginResponse.getData().getIsDMTWithPipe();
    }

    /**
     * The cached number list's money-transfer operators; empty when none is cached.
     */
    public ArrayList<OperatorList> getDMTOperatorList(Context context) {
        ArrayList<OperatorList> operatorList = new ArrayList<>();
        String numberList = UtilMethods.INSTANCE.getNumberList(context);
        if (numberList == null || numberList.isEmpty())
            return operatorList;
        NumberListResponse response = new Gson().fromJson(numberList, NumberListResponse.class);
        if (response != null && response.getData() != null && response.getData().getOperators() != null) {
            for (OperatorList operator : response.getData().getOperators()) {
                // The op type is trimmed before the comparison, so a value such as " 14" still
                // matches; an operator with a null op type is skipped.
                if (operator.getOpType() != null && operator.getOpType().trim().equals(DMT_OP_TYPE)) {
                    operatorList.add(operator);
                }
            }
        }
        return operatorList;
    }
}
