package app.core;

/**
 * Fans IntObjectPair events out to the listeners held in an EventBus.
 */
public class EventDispatcher implements ValueCallback, ChangeListener {
    private final EventBus listeners = new EventBus();

    @Override
    public void onValue(Object value) {
        // Any value that is not an IntObjectPair throws ClassCastException here.
        dispatch((IntObjectPair) value);
    }

    @Override
    public void onAdded(Object listener) {
        // Duplicate adds are ignored, so each listener receives an event only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onRemoved(Object listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void dispatch(IntObjectPair event) {
        listeners.post(event);
    }

}
