package app.core;

import de.greenrobot.event.EventBus;

/**
 * Adapts a greenrobot EventBus to the ValueCallback and ChangeListener interfaces.
 */
public final class EventBusRegistrar implements ValueCallback, ChangeListener {

  private final EventBus eventBus;

  public EventBusRegistrar()
  {
    eventBus = new EventBus();
  }

  @Override
  public void onValue(Object value)
  {
    // Any value that is not an IntObjectTuple throws ClassCastException.
    postEvent((IntObjectTuple) value);
  }

  @Override
  public void onAdded(Object value)
  {
    // The checks make adding twice or removing an unregistered object do nothing.
    if (!eventBus.isRegistered(value)) {
      eventBus.register(value);
    }
  }

  @Override
  public void onRemoved(Object value)
  {
    if (eventBus.isRegistered(value)) {
      eventBus.unregister(value);
    }
  }

  public void postEvent(IntObjectTuple value)
  {
    eventBus.post(value);
  }
}
