/*
 * Gives every poster and subscriber the same EventBus default instance, so they all share one bus.
 */
package com.melvevia.arsenpaycom.Util;

import org.greenrobot.eventbus.EventBus;

public class GlobalBus {

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
