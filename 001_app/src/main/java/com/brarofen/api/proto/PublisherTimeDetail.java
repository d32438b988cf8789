package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Detail of this content type; no field of it is read by the app.
 */
public final class PublisherTimeDetail extends Message {


  private PublisherTimeDetail(Builder builder) {
    super(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PublisherTimeDetail)) return false;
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

  public static final class Builder extends Message.Builder<PublisherTimeDetail> {


    public Builder() {
    }

    public Builder(PublisherTimeDetail message) {
      super(message);
      if (message == null) return;
    }

    @Override
    public PublisherTimeDetail build() {
      return new PublisherTimeDetail(this);
    }
  }
}
