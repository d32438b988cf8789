/*
 * Wraps a notification model or a string token in a BusEvent, each with its own fixed code. It
 * passes the event to the bus callback synchronously on the caller's thread.
 */
package app.core;

import com.brarofen.roshan.ipc.RSNotificationModel;

public class ShowEventEmitter {
    private final ValueCallback<BusEvent> eventBus;

    public ShowEventEmitter(ValueCallback<BusEvent> eventBus) {
        this.eventBus = eventBus;
    }

    public void postNotification(RSNotificationModel model) {
        this.eventBus.onValue(new BusEvent(17, model));
    }

    public void postString(String token) {
        this.eventBus.onValue(new BusEvent(16, token));
    }
}
