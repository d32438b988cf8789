package app.core;

import com.brarofen.roshan.ipc.RSNotificationModel;

/**
 * Puts dismiss events on the bus. Code 5 carries a notification model and 8 a string token.
 */
public class DismissEventEmitter {
    private final ValueSink<IntObjectEntry> eventBus;

    public DismissEventEmitter(ValueSink<IntObjectEntry> eventBus) {
        this.eventBus = eventBus;
    }

    public void postNotification(RSNotificationModel model) {
        this.eventBus.onValue(new IntObjectEntry(5, model));
    }

    public void postString(String token) {
        this.eventBus.onValue(new IntObjectEntry(8, token));
    }
}
