package com.brarofen.photon.proto;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import o.u14f9;
import o.u14fc;

/**
 * type is REQUIRED. parameter is a repeated list of KeyValueEntry.
 */
public final class Trigger extends Message {
  public static final List<KeyValueEntry> DEFAULT_PARAMETER = Collections.emptyList();

  public static final TriggerType DEFAULT_TYPE = TriggerType.SMS;

  @u14fc(ˊ = 1, ˋ = Datatype.ENUM, ˎ = Label.REQUIRED)
  public final TriggerType type;

  @u14fc(ˊ = 2, ˎ = Label.REPEATED)
  public final List<KeyValueEntry> parameter;

  private Trigger(Builder builder) {
    super(builder);
    this.type = builder.type;
    this.parameter = immutableCopyOf(builder.parameter);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof Trigger)) return false;
    Trigger other = (Trigger) o;
    return equals(type, other.type)
        && equals(parameter, other.parameter);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = type != null ? type.hashCode() : 0;
      // A null parameter contributes 1 rather than 0, unlike the null fields of the other messages
      // here.
      result = result * 37 + (parameter != null ? parameter.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  /**
   * SMS, with value 0, is the only constant, so DEFAULT_TYPE is also the only type a Trigger can
   * carry.
   */
  public enum TriggerType implements u14f9 {
    SMS(0);

    private final int value;

    private TriggerType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<Trigger> {
    public TriggerType type;

    public List<KeyValueEntry> parameter;

    public Builder() {
    }

    public Builder(Trigger message) {
      super(message);
      if (message == null) return;
      this.type = message.type;
      this.parameter = copyOf(message.parameter);
    }

    public Builder type(TriggerType type) {
      this.type = type;
      return this;
    }

    public Builder parameter(List<KeyValueEntry> parameter) {
      this.parameter = checkForNulls(parameter);
      return this;
    }

    @Override
    public Trigger build() {
      // This check has to run before construction so that a builder without a type is rejected
      // here and never produces a message.
      checkRequiredFields();
      return new Trigger(this);
    }
  }
}
