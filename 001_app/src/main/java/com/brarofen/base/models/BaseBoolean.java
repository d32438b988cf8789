/*
 * Wraps one required boolean as a Wire protobuf message under field tag 1. The Builder collects
 * the value, and build() creates the message, rejecting a builder whose val was never set.
 */
package com.brarofen.base.models;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

public final class BaseBoolean extends Message {
  public static final Boolean DEFAULT_VAL = false;
  @ProtoField(
    tag = 1,
    type = Datatype.BOOL,
    label = Label.REQUIRED
  )
  public final Boolean val;

  private BaseBoolean(Builder builder) {
    super(builder);
    this.val = builder.val;
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BaseBoolean)) return false;
    return equals(val, ((BaseBoolean) o).val);
  }

  @Override public int hashCode() {
    int result = hashCode;
    // The inherited hashCode field caches the result, and 0 means not yet computed. Boolean false
    // hashes to 1237, so the value is stored after the first call.
    return result != 0 ? result : (hashCode = val != null ? val.hashCode() : 0);
  }

  public static final class Builder extends Message.Builder<BaseBoolean> {
    public Boolean val;

    public Builder() {
    }

    public Builder(BaseBoolean message) {
      super(message);
      if (message == null) return;
      this.val = message.val;
    }

    public Builder val(Boolean val) {
      this.val = val;
      return this;
    }

    @Override public BaseBoolean build() {
      checkRequiredFields();
      return new BaseBoolean(this);
    }
  }
}
