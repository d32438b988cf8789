package com.brarofen.ripple_framework.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.LocalSceneInfoCreator;

/**
 * What the device keeps about a scene beside the server's data: whether and when the user closed
 * it, which suggestion was last notified, and whether that notification was cancelled.
 */
public class LocalSceneInfo implements Parcelable, Cloneable {

  public static final Parcelable.Creator<LocalSceneInfo> CREATOR = new LocalSceneInfoCreator();

  private boolean closed;
  private long closedTime;
  private long notifySuggestionId;
  private boolean notifyCancelled;

  public LocalSceneInfo() {
  }

  public LocalSceneInfo(Parcel in) {
    closed = in.readInt() != 0;
    closedTime = in.readLong();
    notifySuggestionId = in.readLong();
    notifyCancelled = in.readInt() != 0;
  }

  public boolean isClosed() {
    return closed;
  }

  public void setClosed(boolean closed) {
    this.closed = closed;
  }

  public long getClosedTime() {
    return closedTime;
  }

  public void setClosedTime(long closedTime) {
    this.closedTime = closedTime;
  }

  public long getNotifySuggestionId() {
    return notifySuggestionId;
  }

  public void setNotifySuggestionId(long notifySuggestionId) {
    this.notifySuggestionId = notifySuggestionId;
  }

  public boolean isNotifyCancelled() {
    return notifyCancelled;
  }

  public void setNotifyCancelled(boolean notifyCancelled) {
    this.notifyCancelled = notifyCancelled;
  }

  @Override
  public LocalSceneInfo clone() {
    try {
      return (LocalSceneInfo) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(closed ? 1 : 0);
    out.writeLong(closedTime);
    out.writeLong(notifySuggestionId);
    out.writeInt(notifyCancelled ? 1 : 0);
  }
}
