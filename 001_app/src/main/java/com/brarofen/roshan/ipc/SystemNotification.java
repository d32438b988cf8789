package com.brarofen.roshan.ipc;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.SystemNotificationCreator;

/**
 * A status-bar notification as the notification listener saw it, sent to the keyguard process.
 * The cancel intent is set only for posted notifications; removed ones carry null.
 */
public class SystemNotification implements Parcelable {

  public static final Parcelable.Creator<SystemNotification> CREATOR = new SystemNotificationCreator();

  public final String packageName;
  public final int id;
  public final String tag;
  public final Notification notification;
  public final PendingIntent cancelIntent;
  public final boolean ongoing;

  public SystemNotification(String packageName, int id, String tag, Notification notification,
      PendingIntent cancelIntent, boolean ongoing) {
    this.packageName = packageName;
    this.id = id;
    this.tag = tag;
    this.notification = notification;
    this.cancelIntent = cancelIntent;
    this.ongoing = ongoing;
  }

  // Lets the creator reach the parcel constructor.
  public SystemNotification(Parcel in, SystemNotificationCreator creator) {
    this(in);
  }

  /**
   * Reads the fields in the order writeToParcel writes them.
   */
  private SystemNotification(Parcel in) {
    packageName = in.readString();
    id = in.readInt();
    tag = in.readString();
    notification = in.readParcelable(Notification.class.getClassLoader());
    cancelIntent = in.readParcelable(PendingIntent.class.getClassLoader());
    ongoing = in.readByte() != 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(packageName);
    dest.writeInt(id);
    dest.writeString(tag);
    dest.writeParcelable(notification, flags);
    dest.writeParcelable(cancelIntent, flags);
    dest.writeByte((byte) (ongoing ? 1 : 0));
  }
}
