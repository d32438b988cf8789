/*
 * Wraps a notification model or a string token in a BusEvent, each with its own fixed code. It
 * passes the event to the bus callback synchronously on the caller's thread.
 */
package app.core;

import com.brarofen.roshan.ipc.RSNotificationModel;

public class DismissEventEmitter {
    private final ValueCallback<BusEvent> eventBus;

    public DismissEventEmitter(ValueCallback<BusEvent> eventBus) {
        this.eventBus = eventBus;
    }

    public void postNotification(RSNotificationModel model) {
        this.eventBus.onValue(new BusEvent(5, model));
    }

    public void postString(String token) {
        this.eventBus.onValue(new BusEvent(8, token));
    }
}
