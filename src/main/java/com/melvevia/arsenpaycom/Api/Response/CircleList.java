/*
 * A circle's id and name, both Strings; SelectZoneOption shows the name and returns both values.
 */
package com.melvevia.arsenpaycom.Api.Response;

public class CircleList {
    private String id;
    private String circle;

    public String getId() {
        return id;
    }

    public String getCircle() {
        return circle;
    }
}
