/*
 * Wire protobuf message carrying two strings, a type at tag 1 and a source at tag 2, built through
 * the nested Builder and immutable once built. Equality compares both null-safely, and the hash is
 * cached in the inherited hashCode field.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

public final class TriggerPackage extends Message {

  public static final String DEFAULT_SOURCE = "";
  public static final String DEFAULT_TYPE = "";

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String type;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String source;

  private TriggerPackage(Builder builder) {
    super(builder);
    this.type = builder.type;
    this.source = builder.source;
  }

  @Override
   public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TriggerPackage)) return false;
    TriggerPackage other = (TriggerPackage) o;
    return equals(type, other.type)
        && equals(source, other.source);
  }

  @Override
   public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // With type "a" and source null, the steps give 97, then 97*37+0 = 3589; with both null the
      // result is 0, which is never cached, so it is recomputed on each call.
      result = type != null ? type.hashCode() : 0;
      result = result * 37 + (source != null ? source.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<TriggerPackage> {

    public String type;

    public String source;

    public Builder() {
    }

    /**
     * Copies both strings from an existing message; a null message gives a builder with both
     * fields null.
     */
    public Builder(TriggerPackage message) {
      super(message);
      if (message == null) return;
      this.type = message.type;
      this.source = message.source;
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder source(String source) {
      this.source = source;
      return this;
    }

    @Override
    public TriggerPackage build() {
      return new TriggerPackage(this);
    }
  }
}
