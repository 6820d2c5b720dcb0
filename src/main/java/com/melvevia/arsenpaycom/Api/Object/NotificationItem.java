/*
 * One notification: an id, a title and a message, the entry date as text, and a read flag, with
 * getters only.
 */
package com.melvevia.arsenpaycom.Api.Object;

public class NotificationItem {
    /**
     * An int, of the same kind as the Integer ids that NotificationReadRequest carries.
     */
    private int id;
    private String title;
    private String message;
    private String entryDate;
    private boolean isRead;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public boolean isRead() {
        return isRead;
    }
}
