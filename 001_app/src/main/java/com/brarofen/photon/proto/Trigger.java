/*
 * Message pairing a required trigger Source with a repeated list of KeyValueEntry parameters,
 * assembled through the nested Builder, whose build() checks required fields before construction.
 */
package com.brarofen.photon.proto;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

/**
 * source is REQUIRED. parameter is a repeated list of KeyValueEntry.
 */
public final class Trigger extends Message {
  public static final List<KeyValueEntry> DEFAULT_PARAMETER = Collections.emptyList();

  public static final Source DEFAULT_SOURCE = Source.SMS;

  @ProtoField(tag = 1, type = Datatype.ENUM, label = Label.REQUIRED)
  public final Source source;

  @ProtoField(tag = 2, label = Label.REPEATED)
  public final List<KeyValueEntry> parameter;

  private Trigger(Builder builder) {
    super(builder);
    this.source = builder.source;
    this.parameter = immutableCopyOf(builder.parameter);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof Trigger)) return false;
    Trigger other = (Trigger) o;
    // Parameters compare as whole lists, so the same entries in a different order make two
    // triggers unequal.
    return equals(source, other.source)
        && equals(parameter, other.parameter);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = source != null ? source.hashCode() : 0;
      // A null parameter list contributes 1, not 0. So source null plus parameter null hashes to 0
      // * 37 + 1 = 1, which is non-zero and therefore cached.
      result = result * 37 + (parameter != null ? parameter.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  /**
   * SMS, with value 0, is DEFAULT_SOURCE.
   */
  public enum Source implements ProtoEnum {
    /**
     * Wire numbers are given explicitly, and getValue returns them rather than the ordinal, so
     * reordering the constants would not change the encoded values.
     */
    SMS(0), NOTIFICATION(1), LOCATION(2), TIMER(3);

    private final int value;

    private Source(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<Trigger> {
    public Source source;

    public List<KeyValueEntry> parameter;

    public Builder() {
    }

    public Builder(Trigger message) {
      super(message);
      if (message == null) return;
      // A null message leaves source and parameter unset, so build() on that builder fails the
      // required-field check.
      this.source = message.source;
      this.parameter = copyOf(message.parameter);
    }

    public Builder source(Source source) {
      this.source = source;
      return this;
    }

    public Builder parameter(List<KeyValueEntry> parameter) {
      // The list goes through checkForNulls before it is stored, so a list containing a null
      // element is rejected here rather than at build time.
      this.parameter = checkForNulls(parameter);
      return this;
    }

    @Override
    public Trigger build() {
      // This check has to run before construction so that a builder without a source is rejected
      // here and never produces a message.
      checkRequiredFields();
      return new Trigger(this);
    }
  }
}
