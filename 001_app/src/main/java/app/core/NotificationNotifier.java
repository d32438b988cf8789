package app.core;

/**
 * Callback that posts a wrapped notification under a tag and an id.
 */
public interface NotificationNotifier {
    void notify(String tag, int id, NotificationWrapper wrapper);
}
