/*
 * The status reply plus one news String, which is null when the reply has no news.
 */
package com.melvevia.arsenpaycom.Api.Response;

public class NewsResponse extends BasicResponse {
    private String news;

    public String getNews() {
        return news;
    }
}
