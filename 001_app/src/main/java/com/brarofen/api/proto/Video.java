package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A video by URL, with its cover and length in seconds.
 */
public final class Video extends Message {

  public static final String DEFAULT_URL = "";
  public static final Integer DEFAULT_DURATION = 0;

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String url;

  @ProtoField(tag = 2)
  public final Image cover;

  @ProtoField(tag = 3, type = Datatype.INT32)
  public final Integer duration;

  private Video(Builder builder) {
    super(builder);
    this.url = builder.url;
    this.cover = builder.cover;
    this.duration = builder.duration;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Video)) return false;
    Video o = (Video) other;
    return equals(url, o.url)
        && equals(cover, o.cover)
        && equals(duration, o.duration);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (url != null ? url.hashCode() : 0);
      result = result * 37 + (cover != null ? cover.hashCode() : 0);
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Video> {

    public String url;
    public Image cover;
    public Integer duration;

    public Builder() {
    }

    public Builder(Video message) {
      super(message);
      if (message == null) return;
      this.url = message.url;
      this.cover = message.cover;
      this.duration = message.duration;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder cover(Image cover) {
      this.cover = cover;
      return this;
    }

    public Builder duration(Integer duration) {
      this.duration = duration;
      return this;
    }

    @Override
    public Video build() {
      return new Video(this);
    }
  }
}
