/*
 * Adds the ids to mark as read; the list is stored as passed, not copied.
 */
package com.melvevia.arsenpaycom.Api.Request;

import java.util.ArrayList;

public class NotificationReadRequest extends BasicRequest {
    private ArrayList<Integer> ids;

    public NotificationReadRequest(BasicRequest basic, ArrayList<Integer> ids) {
        super(basic);
        this.ids = ids;
    }
}
