/*
 * Describes one IAC message as an immutable Parcelable passed between processes: its title and
 * text, optional small and big RemoteViews, click and delete PendingIntents, its actions and its
 * extras. writeToParcel and the private Parcel constructor define one wire layout, in this order:
 * a protocol int, the two strings, four presence-flagged objects, the typed Action array and the
 * Bundle. The nested Action uses the same flag-then-object pattern for its single PendingIntent.
 */
package com.brarofen.snaplock.iac;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

import app.core.IacActionCreator;
import app.core.IacNotificationCreator;

/**
 * 这个类用于定义一条IAC消息 
 *
 */
public class IACNotification implements Parcelable {

  // since parcelable interface has changed, remember to update the protocol version.

  /**
   * 这条消息的大 View。
   */
  public final RemoteViews bigContentView;

  /**
   * 设置一个RemoteViews 为这条消息的小 View <br />
   * @see {@link IACNotification#bigContentView}
   */
  public final RemoteViews contentView;

  /**
   * 点击这条消息时发送的 {@link PendingIntent}
   */
  public final PendingIntent contentIntent;

  /**
   * 设置这条消息被删除时需要被发送的 {@link PendingIntent} <br />
   */
  public final PendingIntent deleteIntent;

  /**
   * 这条消息的标题。
   */
  public final String title;

  /**
   * 这条消息的内容。
   */
  public final String text;

  /**
   * 扩展参数
   */
  public final Bundle extras;

  /**
   * 通知上消息的action
   */
  public final Action[] actions;

  /**
   * 供 Parcelable.Creator 调用
   */
  public IACNotification(Parcel parcel, IacNotificationCreator creator) {
    // The creator argument is not read; this constructor only forwards to the private one that
    // parses the layout.
    this(parcel);
  }

  /**
   * Fields are read in exactly the order writeToParcel writes them, starting with the version int,
   * which is read only to move past it. Reordering or adding a field on one side shifts every
   * later read.
   */
  private IACNotification(Parcel parcel) {
    // protocol version
    parcel.readInt();
    title = parcel.readString();
    text = parcel.readString();
    // Each optional object is preceded by a flag, and only the value 1 means an object follows.
    // For example, a flag of 0 leaves contentView null, and the next int read is the
    // bigContentView flag.
    if (parcel.readInt() == 1)
      contentView = RemoteViews.CREATOR.createFromParcel(parcel);
    else
      contentView = null;
    if (parcel.readInt() == 1)
      bigContentView = RemoteViews.CREATOR.createFromParcel(parcel);
    else
      bigContentView = null;
    if (parcel.readInt() == 1)
      contentIntent = PendingIntent.CREATOR.createFromParcel(parcel);
    else
      contentIntent = null;
    if (parcel.readInt() == 1)
      deleteIntent = PendingIntent.CREATOR.createFromParcel(parcel);
    else
      deleteIntent = null;
    // This pairs with writeTypedArray below, which also records a null array, so a null actions
    // field comes back as null.
    actions = parcel.createTypedArray(Action.CREATOR);
    extras = parcel.readBundle();
  }
  
  public int describeContents() {
	  return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    // This is the protocol version that the reading constructor reads and skips.
    parcel.writeInt(1);
    parcel.writeString(title);
    parcel.writeString(text);
    // A null object is written as a bare 0 flag with nothing after it, which matches the == 1
    // checks when reading.
    if (contentView != null) {
      parcel.writeInt(1);
      contentView.writeToParcel(parcel, 0);
    } else {
      parcel.writeInt(0);
    }
    if (bigContentView != null) {
      parcel.writeInt(1);
      bigContentView.writeToParcel(parcel, 0);
    } else {
      parcel.writeInt(0);
    }
    if (contentIntent != null) {
      parcel.writeInt(1);
      contentIntent.writeToParcel(parcel, 0);
    } else {
      parcel.writeInt(0);
    }
    if (deleteIntent != null) {
      parcel.writeInt(1);
      deleteIntent.writeToParcel(parcel, 0);
    } else {
      parcel.writeInt(0);
    }
    parcel.writeTypedArray(actions, 0);
    parcel.writeBundle(extras);
  }

  /**
   * Parcel-based readers use this creator, including the manager stub's notify transaction.
   */
  public static final Creator<IACNotification> CREATOR = new IacNotificationCreator();

  /**
   *
   * 这个类代表了通知中的消息Action。
   */
  public static class Action implements Parcelable {

    /**
     * Icon resource id of the action.
     */
    public int icon;

    /**
     * Title of the action to be shown in the Notification 
     */
    public String title;

    /**
     * 当Action被触发时发送的 PendingIntent.
     */
    public PendingIntent intent;

    /**
     * 供 Parcelable.Creator 调用
     */
    public Action(Parcel parcel, IacNotificationCreator creator) {
      this(parcel);
    }

    /**
     * Reads the icon, the title and a presence flag; when the flag is not 1, intent stays null.
     */
    private Action(Parcel parcel) {
      icon = parcel.readInt();
      title = parcel.readString();
      if (parcel.readInt() == 1) {
        intent = PendingIntent.CREATOR.createFromParcel(parcel);
      }
    }

    /**
     * @param icon Action 的图标资源ID {@link #icon}
     * @param title 指定Action标题 {@link #title}
     * @param intent 指定 Action的 PendingIntent  {@link #intent} 
     */
    public Action(int icon, String title, PendingIntent intent) {
      this.icon = icon;
      this.title = title;
      this.intent = intent;
    }

    /**
     * Builds a new Action that shares the same title and PendingIntent references. Only the holder
     * is new, so reassigning fields on the copy leaves the original unchanged.
     */
    public Action copy() {
      return new Action(icon, title, intent);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(icon);
      parcel.writeString(title);
      // This is the same 1/0 presence flag as in the outer class, so the private constructor knows
      // whether a PendingIntent follows.
      if (intent != null) {
        parcel.writeInt(1);
        intent.writeToParcel(parcel, 0);
      } else {
        parcel.writeInt(0);
      }
    }

    @Override
    public Object clone() {
      // Delegates to copy rather than to Object.clone.
      return copy();
    }

    public static final Parcelable.Creator<Action> CREATOR = new IacActionCreator();
  }
}
