package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

/**
 * A consumption (download, install) of some content, with where it came from.
 */
public final class ConsumptionEvent extends Message {

  @ProtoField(tag = 1, type = Message.Datatype.ENUM)
  public final Type type;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String source;

  private ConsumptionEvent(Builder builder) {
    super(builder);
    this.type = builder.type;
    this.source = builder.source;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConsumptionEvent)) return false;
    ConsumptionEvent o = (ConsumptionEvent) other;
    return equals(type, o.type)
        && equals(source, o.source);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = type != null ? type.hashCode() : 0;
      result = result * 37 + (source != null ? source.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public enum Type implements ProtoEnum {
    DOWNLOAD(0),
    INSTALL(1);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<ConsumptionEvent> {
    public Type type;
    public String source;

    public Builder() {
    }

    public Builder(ConsumptionEvent message) {
      super(message);
      if (message == null) return;
      this.type = message.type;
      this.source = message.source;
    }

    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    public Builder source(String source) {
      this.source = source;
      return this;
    }

    @Override
    public ConsumptionEvent build() {
      return new ConsumptionEvent(this);
    }
  }
}
