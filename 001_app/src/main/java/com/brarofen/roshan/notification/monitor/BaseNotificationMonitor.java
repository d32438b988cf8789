/*
 * Abstract base for notification sources: it keeps the given context and callback and leaves start
 * and stop to subclasses, while NotifyType names new, fetched and removed events.
 */
package com.brarofen.roshan.notification.monitor;

import android.content.Context;

import internal.NotificationCallback;

public abstract class BaseNotificationMonitor {

  public enum NotifyType {
    NEW,
    FETCH,
    REMOVE
  }

  public final NotificationCallback callback;
  public final Context context;

  public BaseNotificationMonitor(Context context, NotificationCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  public abstract void start();

  public abstract void stop();

}
