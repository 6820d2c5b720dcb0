/*
 * Base class of the reply classes here: each subclass adds its own fields and keeps these two.
 */
package com.melvevia.arsenpaycom.Api.Response;

/**
 * Status code and message that every API reply carries; 1 means success.
 */
public class BasicResponse {
    /**
     * An unset statuscode reads 0, which is not the success value.
     */
    private int statuscode;
    private String msg;

    public int getStatuscode() {
        return statuscode;
    }

    public String getMsg() {
        return msg;
    }
}
