package com.melvevia.arsenpaycom.Api.Object;

public class Banners {
    private int id;
    private String resourceUrl;

    public String getResourceUrl() {
        return resourceUrl;
    }
}
