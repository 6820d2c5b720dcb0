/*
 * Login reply whose data block, read through getData, carries the user's details and flags; it is
 * null when the reply has none.
 */
package com.melvevia.arsenpaycom.Login.dto;

import com.melvevia.arsenpaycom.Api.Response.BasicResponse;
import com.melvevia.arsenpaycom.Api.Response.Data;

/**
 * The login reply, stored as JSON under ApplicationConstant.prefNameLoginPref / LoginPref.
 */
public class LoginResponse extends BasicResponse {
    private Data data;

    public Data getData() {
        return data;
    }
}
