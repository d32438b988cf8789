/*
 * Wraps one required float under tag 1 as a Wire protobuf message. The Builder sets val, and
 * build() refuses to proceed while val is unset.
 */
package com.brarofen.base.models;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

public final class BaseFloat extends Message {
  public static final Float DEFAULT_VAL = 0.0f;
  @ProtoField(
    tag = 1,
    type = Datatype.FLOAT,
    label = Label.REQUIRED
  )
  public final Float val;

  private BaseFloat(Builder builder) {
    super(builder);
    this.val = builder.val;
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BaseFloat)) return false;
    // Float.equals compares bit patterns, so 0.0f and -0.0f count as different messages.
    return equals(val, ((BaseFloat) o).val);
  }

  @Override public int hashCode() {
    int result = hashCode;
    // 0.0f hashes to 0, so for that value the cache never fills and the hash is recomputed on
    // every call.
    return result != 0 ? result : (hashCode = val != null ? val.hashCode() : 0);
  }

  public static final class Builder extends Message.Builder<BaseFloat> {
    public Float val;

    public Builder() {
    }

    public Builder(BaseFloat message) {
      super(message);
      if (message == null) return;
      this.val = message.val;
    }

    public Builder val(Float val) {
      this.val = val;
      return this;
    }

    @Override public BaseFloat build() {
      checkRequiredFields();
      return new BaseFloat(this);
    }
  }
}
