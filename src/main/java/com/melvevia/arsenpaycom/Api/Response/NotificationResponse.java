/*
 * One reply type serves two calls, so only the field for the call that was made is filled: either
 * the list of items or the count.
 */
package com.melvevia.arsenpaycom.Api.Response;

import com.melvevia.arsenpaycom.Api.Object.NotificationItem;

import java.util.ArrayList;

/**
 * The user's notifications (GetNotifications), or how many were marked read (ReadNotifications).
 */
public class NotificationResponse extends BasicResponse {
    private ArrayList<NotificationItem> notifications;
    /**
     * An int, so it reads 0 both when nothing was marked and when the reply came from the other
     * call.
     */
    private int marked;

    public ArrayList<NotificationItem> getNotifications() {
        return notifications;
    }

    public int getMarked() {
        return marked;
    }
}
