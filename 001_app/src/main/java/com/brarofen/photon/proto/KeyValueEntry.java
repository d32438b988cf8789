/*
 * Wire protobuf message holding one string key and one string value, both marked required in their
 * field annotations. The Builder sets each, and build() runs the base builder's required-field
 * check before the private constructor puts them in final fields.
 */
package com.brarofen.photon.proto;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

/**
 * 字符串key-value对
 */
public final class KeyValueEntry extends Message {

  public static final String DEFAULT_KEY = "";
  /**
   * The empty-string defaults are named constants only; an unset key or value stays null.
   */
  public static final String DEFAULT_VALUE = "";

  /**
   * 字符串key
   */
  @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
  public final String key;

  /**
   * 字符串value
   */
  @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
  public final String value;

  private KeyValueEntry(Builder builder) {
    super(builder);
    this.key = builder.key;
    this.value = builder.value;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof KeyValueEntry)) return false;
    KeyValueEntry o = (KeyValueEntry) other;
    return equals(key, o.key)
        && equals(value, o.value);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Key "a" and value "b" hash to 97*37+98 = 3687, while swapping them gives 98*37+97 = 3723,
      // so the order within the pair changes the hash.
      result = key != null ? key.hashCode() : 0;
      result = result * 37 + (value != null ? value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<KeyValueEntry> {

    public String key;
    public String value;

    public Builder() {
    }

    public Builder(KeyValueEntry message) {
      super(message);
      // A null message leaves an empty builder; otherwise key and value are taken over for
      // editing.
      if (message == null) return;
      this.key = message.key;
      this.value = message.value;
    }

    /**
     * 字符串key
     */
    public Builder key(String key) {
      this.key = key;
      return this;
    }

    /**
     * 字符串value
     */
    public Builder value(String value) {
      this.value = value;
      return this;
    }

    @Override
    public KeyValueEntry build() {
      checkRequiredFields();
      return new KeyValueEntry(this);
    }
  }
}
