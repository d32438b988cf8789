/*
 * Removal step held in the listener's pending-runnable map under a key: when run, it reports the
 * captured notification as removed and then drops its own entry from that map.
 */
package app.core;

import android.service.notification.StatusBarNotification;

import com.brarofen.roshan.notification.SystemNotificationListener;

public class NotificationRemoveTask implements Runnable {
    final SystemNotificationListener listener;
    final StatusBarNotification notification;
    final String key;

    public NotificationRemoveTask(SystemNotificationListener listener, StatusBarNotification notification, String key) {
        this.listener = listener;
        this.notification = notification;
        this.key = key;
    }

    @Override
    public void run() {
        // The entry is removed only after the removal is posted, so it is still present while the
        // notification is being reported.
        listener.postRemovedNotification(notification);
        SystemNotificationListener.getPendingRunnables(listener).remove(key);
    }
}
