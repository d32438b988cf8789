package app.core;

/**
 * A notification handler that reads the keyguard bus: it is registered with the bus while started,
 * and its subclass's onEventMainThread(BusEvent) turns the events into items.
 */
public abstract class BusNotificationHandler extends NotificationHandler {

  private final ChangeListener subscriber;

  public BusNotificationHandler(AppHost host, ValueCallback<IntObjectPair> sink,
      ChangeListener subscriber) {
    super(host, sink);
    this.subscriber = subscriber;
  }

  @Override
  public void start() {
    subscriber.onAdded(this);
  }

  @Override
  public void stop() {
    subscriber.onRemoved(this);
  }
}
