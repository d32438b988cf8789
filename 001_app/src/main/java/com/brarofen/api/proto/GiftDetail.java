package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Detail of this content type; no field of it is read by the app.
 */
public final class GiftDetail extends Message {


  private GiftDetail(Builder builder) {
    super(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GiftDetail)) return false;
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

  public static final class Builder extends Message.Builder<GiftDetail> {


    public Builder() {
    }

    public Builder(GiftDetail message) {
      super(message);
      if (message == null) return;
    }

    @Override
    public GiftDetail build() {
      return new GiftDetail(this);
    }
  }
}
