/*
 * Carries a batch of music playback details across processes as a Parcelable, assembled through a
 * Builder whose constructor fixes the type and whose chained setters fill the rest. build copies
 * every builder field into the public fields. writeToParcel and the private Parcel constructor
 * then have to write and read those fields in exactly the same order, because a Parcel holds no
 * field names. The public constructor taking a creator just delegates to that private constructor
 * so it can be reached from outside the class.
 */
package com.brarofen.roshan.ipc;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.MusicUpdateInfoCreator;

public class MusicUpdateInfo implements Parcelable {

  public static final Creator<MusicUpdateInfo> CREATOR = new MusicUpdateInfoCreator();

  public int        type;
  public String     title;
  public boolean    enabled;
  public String     artist;
  public String     album;
  public Bitmap     cover;
  public int        count;
  public long       startTime;
  public long       endTime;
  public float      score;

  // Lets the creator reach the private parcel constructor.
  public MusicUpdateInfo(Parcel in, MusicUpdateInfoCreator creator) {
    this(in);
  }

  public MusicUpdateInfo(Builder b) {
    type = b.type;
    title = b.title;
    artist = b.artist;
    cover = b.cover;
    enabled = b.enabled;
    count = b.count;
    album = b.album;
    startTime = b.startTime;
    endTime = b.endTime;
    score = b.score;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(type);
    dest.writeString(title);
    // The boolean travels as a byte, 1 for true and 0 for false; the reader treats any nonzero
    // byte as true.
    dest.writeByte((byte) (enabled ? 1 : 0));
    dest.writeString(artist);
    dest.writeString(album);
    // A null cover is allowed: writeParcelable writes a null marker and readParcelable then
    // returns null.
    dest.writeParcelable(cover, 0);
    dest.writeInt(count);
    dest.writeLong(startTime);
    dest.writeLong(endTime);
    dest.writeFloat(score);
  }

  private MusicUpdateInfo(Parcel in) {
    type = in.readInt();
    title = in.readString();
    enabled = in.readByte() == 0 ? false : true;
    artist = in.readString();
    album = in.readString();
    // Reads the Bitmap with its own class loader, matching the writeParcelable call on the writing
    // side.
    cover = in.readParcelable(Bitmap.class.getClassLoader());
    count = in.readInt();
    startTime = in.readLong();
    endTime = in.readLong();
    score = in.readFloat();
  }

  /**
   * Unset fields keep Java defaults: null strings and cover, false, and zero for the numbers.
   */
  public static class Builder {

    private int    type;
    private String title;
    private boolean   enabled;
    private String artist;
    private String album;
    private Bitmap cover;
    private int    count;
    private long   startTime;
    private long   endTime;
    private float  score;

    public Builder(int type) {
      this.type = type;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setEnabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    public Builder setArtist(String artist) {
      this.artist = artist;
      return this;
    }

    public Builder setAlbum(String album) {
      this.album = album;
      return this;
    }

    public Builder setCover(Bitmap cover) {
      this.cover = cover;
      return this;
    }

    public Builder setCount(int count) {
      this.count = count;
      return this;
    }

    public Builder setScore(float score) {
      this.score = score;
      return this;
    }

    public Builder setStartTime(long startTime) {
      this.startTime = startTime;
      return this;
    }

    public Builder setEndTime(long endTime) {
      this.endTime = endTime;
      return this;
    }

    public MusicUpdateInfo build() {
      return new MusicUpdateInfo(this);
    }
  }

}
