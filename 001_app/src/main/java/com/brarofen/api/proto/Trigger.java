package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * What made the client ask for scenes: the source, and for SMS and notification triggers the
 * fields pulled out of the text (for example type, packageName and the pattern's named groups).
 */
public final class Trigger extends Message {

  public static final Source DEFAULT_SOURCE = Source.SMS;
  public static final List<MapFieldEntry> DEFAULT_PARAMETER = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.ENUM, label = Label.REQUIRED)
  public final Source source;

  @ProtoField(tag = 2, label = Label.REPEATED)
  public final List<MapFieldEntry> parameter;

  private Trigger(Builder builder) {
    super(builder);
    this.source = builder.source;
    this.parameter = immutableCopyOf(builder.parameter);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Trigger)) return false;
    Trigger o = (Trigger) other;
    return equals(source, o.source)
        && equals(parameter, o.parameter);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (source != null ? source.hashCode() : 0);
      result = result * 37 + (parameter != null ? parameter.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Trigger> {

    public Source source;
    public List<MapFieldEntry> parameter;

    public Builder() {
    }

    public Builder(Trigger message) {
      super(message);
      if (message == null) return;
      this.source = message.source;
      this.parameter = copyOf(message.parameter);
    }

    public Builder source(Source source) {
      this.source = source;
      return this;
    }

    public Builder parameter(List<MapFieldEntry> parameter) {
      this.parameter = checkForNulls(parameter);
      return this;
    }

    @Override
    public Trigger build() {
      checkRequiredFields();
      return new Trigger(this);
    }
  }

  /**
   * Where the trigger came from. The number is the wire value.
   */
  public static enum Source implements ProtoEnum {
    SMS(0),
    NOTIFICATION(1),
    LOCATION(2),
    TIMER(3),
    ;

    private final int value;

    private Source(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }
}
