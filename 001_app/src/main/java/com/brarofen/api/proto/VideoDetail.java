package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Video detail: its cover.
 */
public final class VideoDetail extends Message {


  @ProtoField(tag = 1)
  public final Image cover;

  private VideoDetail(Builder builder) {
    super(builder);
    this.cover = builder.cover;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VideoDetail)) return false;
    VideoDetail o = (VideoDetail) other;
    return equals(cover, o.cover);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (cover != null ? cover.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<VideoDetail> {

    public Image cover;

    public Builder() {
    }

    public Builder(VideoDetail message) {
      super(message);
      if (message == null) return;
      this.cover = message.cover;
    }

    public Builder cover(Image cover) {
      this.cover = cover;
      return this;
    }

    @Override
    public VideoDetail build() {
      return new VideoDetail(this);
    }
  }
}
