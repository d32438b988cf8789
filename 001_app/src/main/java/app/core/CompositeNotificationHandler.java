/*
 * Groups five notification handlers, built in the constructor and all sharing one host and sink,
 * and starts or stops them together as one service module. Only the system-notification filter and
 * the item source also receive the change listener.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and stops a fixed set of notification handlers that post to the sink callback.
 */
public class CompositeNotificationHandler extends ServiceModule {

  private final List<NotificationHandler> handlers = new ArrayList<NotificationHandler>();

  public CompositeNotificationHandler(final AppHost host,
      final ValueCallback<IntObjectPair> sink, final ChangeListener subscriber) {
    super(host, sink);
    handlers.add(new SystemNotificationFilter(host, sink, subscriber));
    handlers.add(new MissedCallNotifier(host, sink));
    handlers.add(new TipsNotifier(host, sink));
    handlers.add(new NotificationItemSource(host, sink, subscriber));
    handlers.add(new IacNotificationSource(host, sink));
  }

  @Override
  public void onStart() {
    // Handlers start in the order they were added.
    for (NotificationHandler handler : handlers) {
      handler.start();
    }
  }

  @Override
  public void onStop() {
    // Handlers stop in the same order they started, not in reverse.
    for (NotificationHandler handler : handlers) {
      handler.stop();
    }
  }
}
