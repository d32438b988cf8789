package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Detail of this content type; no field of it is read by the app.
 */
public final class PublisherDetail extends Message {


  private PublisherDetail(Builder builder) {
    super(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PublisherDetail)) return false;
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

  public static final class Builder extends Message.Builder<PublisherDetail> {


    public Builder() {
    }

    public Builder(PublisherDetail message) {
      super(message);
      if (message == null) return;
    }

    @Override
    public PublisherDetail build() {
      return new PublisherDetail(this);
    }
  }
}
