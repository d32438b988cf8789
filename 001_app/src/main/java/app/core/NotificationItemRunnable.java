package app.core;

import android.app.PendingIntent;

import com.brarofen.roshan.keyguard.notification.model.RSItem;

/**
 * Carries out a dragged notification's action: removes it from the owner by key, performs its icon
 * action if present, then sends its content intent if present.
 */
class NotificationItemRunnable implements Runnable {
    final NotificationItemListener listener;
    final RSItem item;

    NotificationItemRunnable(NotificationItemListener listener, RSItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        // A null item does nothing.
        if (item != null) {
            listener.owner.removeNotification(item.getKey());
            if (item.getIcon() != null) {
                item.getIcon().perform();
            }
            if (item.getContentIntent() != null) {
                try {
                    item.getContentIntent().send();
                } catch (PendingIntent.CanceledException e) {
                    // A cancelled intent is only printed; removal and the icon action have already
                    // happened.
                    e.printStackTrace();
                }
            }
        }
    }
}
