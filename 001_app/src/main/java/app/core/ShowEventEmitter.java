package app.core;

import com.brarofen.roshan.ipc.RSNotificationModel;

/**
 * Puts show events on the bus. Code 17 carries a notification model and 16 a string token.
 */
public class ShowEventEmitter {
    private final ValueSink<IntObjectEntry> eventBus;

    public ShowEventEmitter(ValueSink<IntObjectEntry> eventBus) {
        this.eventBus = eventBus;
    }

    public void postNotification(RSNotificationModel model) {
        this.eventBus.onValue(new IntObjectEntry(17, model));
    }

    public void postString(String token) {
        this.eventBus.onValue(new IntObjectEntry(16, token));
    }
}
