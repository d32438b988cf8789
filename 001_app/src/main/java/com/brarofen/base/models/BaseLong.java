/*
 * Wraps one required 64-bit integer under tag 1 as a Wire protobuf message. The Builder supplies
 * val, and build() rejects an unset one.
 */
package com.brarofen.base.models;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

public final class BaseLong extends Message {
  public static final Long DEFAULT_VAL = 0L;
  @ProtoField(
    tag = 1,
    type = Datatype.INT64,
    label = Label.REQUIRED
  )
  public final Long val;

  private BaseLong(Builder builder) {
    super(builder);
    this.val = builder.val;
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BaseLong)) return false;
    return equals(val, ((BaseLong) o).val);
  }

  @Override public int hashCode() {
    int result = hashCode;
    // Long hashes to the XOR of its two 32-bit halves. For example, 1L<<32 gives 1, while 0L gives
    // 0 and so is recomputed on every call.
    return result != 0 ? result : (hashCode = val != null ? val.hashCode() : 0);
  }

  public static final class Builder extends Message.Builder<BaseLong> {
    public Long val;

    public Builder() {
    }

    public Builder(BaseLong message) {
      super(message);
      if (message == null) return;
      this.val = message.val;
    }

    public Builder val(Long val) {
      this.val = val;
      return this;
    }

    @Override public BaseLong build() {
      checkRequiredFields();
      return new BaseLong(this);
    }
  }
}
