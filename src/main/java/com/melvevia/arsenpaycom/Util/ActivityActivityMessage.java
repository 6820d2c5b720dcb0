/*
 * EventBus payload that pairs a message string with a from string; both are set once in the
 * constructor and only read afterwards.
 */
package com.melvevia.arsenpaycom.Util;

/**
 * EventBus message to activities and fragments: what happened, and a value or sender.
 */
public class ActivityActivityMessage {
    private String message;
    private String from;

    public ActivityActivityMessage(String message, String from) {
        this.message = message;
        this.from = from;
    }

    public String getMessage() {
        return message;
    }

    public String getFrom() {
        return from;
    }
}
