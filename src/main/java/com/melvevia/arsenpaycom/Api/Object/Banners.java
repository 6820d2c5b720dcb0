/*
 * One banner as a reply gives it: only a resource URL, with no setter.
 */
package com.melvevia.arsenpaycom.Api.Object;

public class Banners {
    private String resourceUrl;

    public String getResourceUrl() {
        return resourceUrl;
    }
}
