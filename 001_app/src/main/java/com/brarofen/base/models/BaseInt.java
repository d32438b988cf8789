/*
 * Wraps one required 32-bit integer under tag 1 as a Wire protobuf message. The Builder sets val,
 * and build() fails when val is still unset.
 */
package com.brarofen.base.models;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

public final class BaseInt extends Message {
  public static final Integer DEFAULT_VAL = 0;
  @ProtoField(
    tag = 1,
    type = Datatype.INT32,
    label = Label.REQUIRED
  )
  public final Integer val;

  private BaseInt(Builder builder) {
    super(builder);
    this.val = builder.val;
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BaseInt)) return false;
    return equals(val, ((BaseInt) o).val);
  }

  @Override public int hashCode() {
    int result = hashCode;
    // Integer hashes to its own value. For val 0 the hash is 0, the same as the unset cache
    // marker, so it is recomputed on each call, while val 5 is cached as 5.
    return result != 0 ? result : (hashCode = val != null ? val.hashCode() : 0);
  }

  public static final class Builder extends Message.Builder<BaseInt> {
    public Integer val;

    public Builder() {
    }

    public Builder(BaseInt message) {
      super(message);
      if (message == null) return;
      this.val = message.val;
    }

    public Builder val(Integer val) {
      this.val = val;
      return this;
    }

    @Override public BaseInt build() {
      checkRequiredFields();
      return new BaseInt(this);
    }
  }
}
