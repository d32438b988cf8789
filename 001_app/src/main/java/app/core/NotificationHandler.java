package app.core;

import com.brarofen.roshan.keyguard.notification.model.RSItem;

/**
 * Base for handlers that publish notification items and marquee text to the sink callback.
 */
public abstract class NotificationHandler {

  public final AppHost host;
  private final ValueCallback<IntObjectPair> sink;

  public NotificationHandler(final AppHost host,
      final ValueCallback<IntObjectPair> sink) {
    this.host = host;
    this.sink = sink;
  }

  public abstract void start();

  public abstract void stop();

  /**
   * op becomes the pair's key. Items use the caller's op, while text always goes out under key 11.
   */
  protected final void postItem(int op, RSItem item) {
    sink.onValue(new IntObjectPair(op, item));
  }

  protected final void postText(String text) {
    sink.onValue(new IntObjectPair(11, text));
  }
}
