package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Detail of this content type; no field of it is read by the app.
 */
public final class TodayDetail extends Message {


  private TodayDetail(Builder builder) {
    super(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TodayDetail)) return false;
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

  public static final class Builder extends Message.Builder<TodayDetail> {


    public Builder() {
    }

    public Builder(TodayDetail message) {
      super(message);
      if (message == null) return;
    }

    @Override
    public TodayDetail build() {
      return new TodayDetail(this);
    }
  }
}
