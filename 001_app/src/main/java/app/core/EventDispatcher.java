/*
 * Relays events to a private EventBus instance whose subscribers are added and removed through the
 * change-listener callbacks. Each value arriving through onValue is cast to IntObjectPair and
 * posted to every registered subscriber.
 */
package app.core;

import de.greenrobot.event.EventBus;

public class EventDispatcher implements ValueCallback, ChangeListener {
    private final EventBus listeners = new EventBus();

    @Override
    public void onValue(Object value) {
        dispatch((IntObjectPair) value);
    }

    @Override
    public void onAdded(Object listener) {
        // Checking first keeps a repeated add from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!listeners.isRegistered(listener)) {
            listeners.register(listener);
        }
    }

    @Override
    public void onRemoved(Object listener) {
        if (listeners.isRegistered(listener)) {
            listeners.unregister(listener);
        }
    }

    public void dispatch(IntObjectPair event) {
        listeners.post(event);
    }

}
