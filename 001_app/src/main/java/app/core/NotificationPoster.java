/*
 * Builds a system notification from an RSNotificationModel and posts it through the
 * NotificationManager. show builds the base Notification, wraps it, and hands it to a
 * NotificationViewBinder, which attaches the custom views and posts through the notifier. That
 * notifier is an adapter that calls back into this class's notify. cancel and notify print and
 * swallow any manager exception, so a failed post or cancel is silent to callers.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Parcelable;
import android.widget.RemoteViews;

import com.brarofen.roshan.ipc.RSNotificationModel;

public class NotificationPoster {
    private final AppHost host;
    private NotificationNotifier notifier = new NotificationNotifierAdapter(this);
    private final NotificationManager notificationManager;

    public NotificationPoster(AppHost host) {
        this.host = host;
        // "notification" is the value of Context.NOTIFICATION_SERVICE.
        this.notificationManager = (NotificationManager) host.getContext().getSystemService("notification");
    }

    public void show(RSNotificationModel rsNotificationModel) {
        NotificationWrapper wrapper = new NotificationWrapperImpl(buildNotification(rsNotificationModel));
        NotificationViewBinder binder = new NotificationViewBinder(this.host.getContext(), wrapper, rsNotificationModel, this.notifier);
        binder.bind();
    }

    private Notification buildNotification(RSNotificationModel rsNotificationModel) {
        // Fields are mapped as named: kind is the small icon resource, text the ticker, subText
        // the title and ticker the content text. Auto-cancel dismisses the notification when it is
        // tapped.
        Notification.Builder builder = new Notification.Builder(this.host.getContext()).setAutoCancel(true).setSmallIcon(rsNotificationModel.kind).setTicker(rsNotificationModel.text).setContentTitle(rsNotificationModel.subText).setContentText(rsNotificationModel.ticker).setWhen(System.currentTimeMillis());
        if (!ListUtils.isEmpty(rsNotificationModel.actions)) {
            for (RSNotificationModel.Action action : rsNotificationModel.actions) {
                // Each action is added with icon 0, iconName as its label and intent as its
                // PendingIntent.
                builder.addAction(0, action.iconName, action.intent);
            }
        }
        builder.setContentIntent(rsNotificationModel.contentIntent);
        builder.setDeleteIntent(rsNotificationModel.fullScreenIntent);
        Notification notification = builder.build();
        // 2 is Notification.PRIORITY_MAX, set on the built object directly.
        notification.priority = 2;
        return notification;
    }

    public void cancel(String title, int id) {
        try {
            this.notificationManager.cancel(title, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void notify(String title, int id, Notification notification) {
        try {
            this.notificationManager.notify(title, id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class NotificationWrapperImpl implements NotificationWrapper {
        private final Notification notification;
        private final CharSequence ticker;

        private NotificationWrapperImpl(Notification notification) {
            this.notification = notification;
            // The original ticker is kept here so setTickerEnabled(true) can restore it after it
            // was cleared.
            this.ticker = notification.tickerText;
        }

        /**
         * Both has-methods return true, so the binder creates each view whenever the model's style
         * defines a layout for it.
         */
        @Override
        public boolean hasContentView() {
            return true;
        }

        @Override
        public boolean hasBigContentView() {
            return true;
        }

        @Override
        public RemoteViews getContentView() {
            return this.notification.contentView;
        }

        @Override
        public RemoteViews getBigContentView() {
            return this.notification.bigContentView;
        }

        @Override
        public void setContentView(RemoteViews contentView) {
            this.notification.contentView = contentView;
        }

        @Override
        public void setBigContentView(RemoteViews bigContentView) {
            this.notification.bigContentView = bigContentView;
        }

        @Override
        public Parcelable getNotification() {
            return this.notification;
        }

        @Override
        public void setTickerEnabled(boolean enabled) {
            if (enabled) {
                this.notification.tickerText = this.ticker;
            } else {
                this.notification.tickerText = null;
            }
        }
    }
}
