/*
 * Adds one flag to the common request fields; the flag is a primitive boolean, so it is never
 * null.
 */
package com.melvevia.arsenpaycom.Api.Request;

/**
 * isLoginNews asks the news meant for the login page, otherwise the dashboard's.
 */
public class NewsRequest extends BasicRequest {
    private boolean isLoginNews;

    public NewsRequest(BasicRequest basic, boolean isLoginNews) {
        super(basic);
        this.isLoginNews = isLoginNews;
    }
}
