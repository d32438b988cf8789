/*
 * Wraps one optional string under tag 1 as a Wire protobuf message. The Builder's build() skips
 * the required-field check, so val may stay null.
 */
package com.brarofen.base.models;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

public final class BaseStr extends Message {
  public static final String DEFAULT_VAL = "";
  @ProtoField(
    tag = 1,
    type = Datatype.STRING
  )
  public final String val;

  private BaseStr(Builder builder) {
    super(builder);
    this.val = builder.val;
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BaseStr)) return false;
    return equals(val, ((BaseStr) o).val);
  }

  @Override public int hashCode() {
    int result = hashCode;
    // A null val hashes to 0, the same as the uncomputed marker, so that message recomputes its
    // hash on every call.
    return result != 0 ? result : (hashCode = val != null ? val.hashCode() : 0);
  }

  public static final class Builder extends Message.Builder<BaseStr> {
    public String val;

    public Builder() {
    }

    public Builder(BaseStr message) {
      super(message);
      if (message == null) return;
      this.val = message.val;
    }

    public Builder val(String val) {
      this.val = val;
      return this;
    }

    @Override public BaseStr build() {
      return new BaseStr(this);
    }
  }
}
