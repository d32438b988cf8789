/*
 * Wraps a repeated boolean field with tag 1 as a Wire protobuf message. The Builder holds a list,
 * or copies one from an existing message, and build() makes the message. Because a repeated field
 * is never required, build() runs no required-field check.
 */
package com.brarofen.base.models;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ProtoField;

public final class BaseBooleans extends Message {
  public static final List<Boolean> DEFAULT_VAL = Collections.emptyList();
  @ProtoField(
    tag = 1,
    type = Datatype.BOOL,
    label = Label.REPEATED
  )
  public final List<Boolean> val;

  private BaseBooleans(Builder builder) {
    super(builder);
    this.val = immutableCopyOf(builder.val);
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BaseBooleans)) return false;
    return equals(val, ((BaseBooleans) o).val);
  }

  @Override public int hashCode() {
    int result = hashCode;
    // A null list hashes to 1 rather than 0, so that case is not mistaken for the cached 0 that
    // marks an uncomputed hash.
    return result != 0 ? result : (hashCode = val != null ? val.hashCode() : 1);
  }

  public static final class Builder extends Message.Builder<BaseBooleans> {
    public List<Boolean> val;

    public Builder() {
    }

    public Builder(BaseBooleans message) {
      super(message);
      if (message == null) return;
      this.val = copyOf(message.val);
    }

    public Builder val(List<Boolean> val) {
      this.val = val;
      return this;
    }

    @Override public BaseBooleans build() {
      return new BaseBooleans(this);
    }
  }
}
