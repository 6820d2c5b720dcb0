/*
 * Immutable pair of a message text and a sender tag, set once in the constructor and read back
 * through the two getters.
 */
package com.melvevia.arsenpaycom.Util;

/**
 * EventBus message from an activity to its fragments.
 */
public class FragmentActivityMessage {
    private String message;
    private String from;

    public FragmentActivityMessage(String message, String from) {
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
