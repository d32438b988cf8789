/*
 * Immutable Wire message holding an SMS record of two strings and a Long timestamp. Builder fields
 * are set through chained setters and copied into final fields when build() runs, while equals and
 * hashCode work over all three fields.
 */
package com.brarofen.roshan.base.model.packages;

import com.squareup.wire.Message;

import o.ufb43;

public final class SMSPackage extends Message {

  /**
   * build() does not apply these defaults; an unset Builder field stays null in the message.
   */
  public static final String DEFAULT_CONTENT = "";
  public static final String DEFAULT_NUMBER = "";
  public static final Long DEFAULT_RECEIVED_TIME = 0L;

  @ufb43(ˊ = 1, ˋ = Message.Datatype.STRING)
  public final String content;

  @ufb43(ˊ = 2, ˋ = Message.Datatype.STRING)
  public final String number;

  @ufb43(ˊ = 3, ˋ = Message.Datatype.INT64)
  public final Long received_time;

  private SMSPackage(Builder builder) {
    super(builder);
    this.content = builder.content;
    this.number = builder.number;
    this.received_time = builder.received_time;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SMSPackage)) return false;
    // Equality is by value, so two messages built separately with the same content, number and
    // time are equal and hash alike.
    SMSPackage o = (SMSPackage) other;
    return equals(content, o.content)
        && equals(number, o.number)
        && equals(received_time, o.received_time);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // With content and number null and received_time 0L, the hash is 0, because a Long hashes as
    // value xor (value >>> 32); such a message is recomputed on each call.
    if (result == 0) {
      result = content != null ? content.hashCode() : 0;
      result = result * 37 + (number != null ? number.hashCode() : 0);
      // Example: content null, number "1" (hash 49) and received_time 5L gives 0, then 0*37+49=49,
      // then 49*37+5=1818.
      result = result * 37 + (received_time != null ? received_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SMSPackage> {

    public String content;
    public String number;
    public Long received_time;

    public Builder() {
      super();
    }

    public Builder(SMSPackage message) {
      super(message);
      if (message == null) return;
      this.content = message.content;
      this.number = message.number;
      this.received_time = message.received_time;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder number(String number) {
      this.number = number;
      return this;
    }

    public Builder received_time(Long received_time) {
      this.received_time = received_time;
      return this;
    }

    @Override
    public SMSPackage build() {
      return new SMSPackage(this);
    }
  }
}
