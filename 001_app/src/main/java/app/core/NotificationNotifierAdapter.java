/*
 * Bridges NotificationNotifier to NotificationPoster.notify by unwrapping the wrapper's
 * Parcelable; the wrapper must hold an android.app.Notification or the cast fails.
 */
package app.core;

import android.app.Notification;

class NotificationNotifierAdapter implements NotificationNotifier {
    final NotificationPoster poster;

    NotificationNotifierAdapter(NotificationPoster poster) {
        this.poster = poster;
    }

    @Override
    public void notify(String title, int id, NotificationWrapper wrapper) {
        this.poster.notify(title, id, (Notification) wrapper.getNotification());
    }
}
