package app.core;

/**
 * Adapts EventHub to the EventBus and EventSource interfaces.
 */
public final class EventBusRegistrar implements EventBus, EventSource {

  private final EventHub eventBus;

  public EventBusRegistrar()
  {
    eventBus = new EventHub();
  }

  @Override
  public void onEvent(Object value)
  {
    // Any value that is not an AppEvent throws ClassCastException.
    postEvent((AppEvent) value);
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

  public void postEvent(AppEvent value)
  {
    eventBus.post(value);
  }
}
