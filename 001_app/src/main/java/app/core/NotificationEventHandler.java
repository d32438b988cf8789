/*
 * Registers itself with the change listener while started and turns two bus event keys into sink
 * values, passing the event value through unchanged.
 */
package app.core;

/**
 * Forwards notification events received on the main thread to the sink.
 */
public class NotificationEventHandler extends ServiceModule {

  private final ChangeListener subscriber;

  public NotificationEventHandler(final AppHost host,
      final ValueCallback<IntObjectPair> sink, final ChangeListener subscriber) {
    super(host, sink);
    this.subscriber = subscriber;
  }

  @Override
  public void onStart() {
    subscriber.onAdded(this);
  }

  @Override
  public void onStop() {
    subscriber.onRemoved(this);
  }

  public void onEventMainThread(BusEvent event) {
    // Key 16 becomes op 13 and key 17 becomes op 1; any other key is ignored.
    switch (event.key) {
      case 16: {
        dispatch(new IntObjectPair(13, event.value));
        break;
      }
      case 17: {
        dispatch(new IntObjectPair(1, event.value));
        break;
      }
    }
  }
}
