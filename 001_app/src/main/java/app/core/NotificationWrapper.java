/*
 * Abstraction over a notification whose compact and expanded RemoteViews and ticker the binder
 * reads and replaces, and which yields the underlying Parcelable for posting.
 */
package app.core;

import android.os.Parcelable;
import android.widget.RemoteViews;

public interface NotificationWrapper {
    RemoteViews getBigContentView();

    RemoteViews getContentView();

    Parcelable getNotification();

    boolean hasBigContentView();

    boolean hasContentView();

    void setBigContentView(RemoteViews remoteViews);

    void setContentView(RemoteViews remoteViews);

    void setTickerEnabled(boolean enabled);
}
