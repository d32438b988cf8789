package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Detail of this content type; no field of it is read by the app.
 */
public final class PublisherBundleDetail extends Message {


  private PublisherBundleDetail(Builder builder) {
    super(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PublisherBundleDetail)) return false;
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

  public static final class Builder extends Message.Builder<PublisherBundleDetail> {


    public Builder() {
    }

    public Builder(PublisherBundleDetail message) {
      super(message);
      if (message == null) return;
    }

    @Override
    public PublisherBundleDetail build() {
      return new PublisherBundleDetail(this);
    }
  }
}
