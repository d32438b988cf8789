/*
 * Holds a repeated double field with tag 1 as a Wire protobuf message. The Builder's list becomes
 * the message's val when build() runs, and no required-field check applies to a repeated field.
 */
package com.brarofen.base.models;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ProtoField;

public final class BaseDoubles extends Message {
  public static final List<Double> DEFAULT_VAL = Collections.emptyList();
  @ProtoField(
    tag = 1,
    type = Datatype.DOUBLE,
    label = Label.REPEATED
  )
  public final List<Double> val;

  private BaseDoubles(Builder builder) {
    super(builder);
    this.val = immutableCopyOf(builder.val);
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BaseDoubles)) return false;
    return equals(val, ((BaseDoubles) o).val);
  }

  @Override public int hashCode() {
    int result = hashCode;
    // The hash is computed once and kept in the inherited field. A null list gives 1 so the result
    // is not the 0 that marks an uncomputed hash.
    return result != 0 ? result : (hashCode = val != null ? val.hashCode() : 1);
  }

  public static final class Builder extends Message.Builder<BaseDoubles> {
    public List<Double> val;

    public Builder() {
    }

    public Builder(BaseDoubles message) {
      super(message);
      if (message == null) return;
      this.val = copyOf(message.val);
    }

    public Builder val(List<Double> val) {
      this.val = val;
      return this;
    }

    @Override public BaseDoubles build() {
      return new BaseDoubles(this);
    }
  }
}
