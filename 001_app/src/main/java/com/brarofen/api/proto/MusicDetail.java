package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Detail of this content type; no field of it is read by the app.
 */
public final class MusicDetail extends Message {


  private MusicDetail(Builder builder) {
    super(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MusicDetail)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MusicDetail> {


    public Builder() {
    }

    public Builder(MusicDetail message) {
      super(message);
      if (message == null) return;
    }

    @Override
    public MusicDetail build() {
      return new MusicDetail(this);
    }
  }
}
