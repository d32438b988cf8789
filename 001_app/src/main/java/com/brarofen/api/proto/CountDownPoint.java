package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One stage of a scene's count-down text: until end_time (ms) the plot reads template, a format
 * string whose single %s is filled with the time left or passed.
 */
public final class CountDownPoint extends Message {

  public static final String DEFAULT_TEMPLATE = "";
  public static final Long DEFAULT_END_TIME = 0L;

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String template;

  @ProtoField(tag = 2, type = Datatype.INT64)
  public final Long end_time;

  private CountDownPoint(Builder builder) {
    super(builder);
    this.template = builder.template;
    this.end_time = builder.end_time;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CountDownPoint)) return false;
    CountDownPoint o = (CountDownPoint) other;
    return equals(template, o.template)
        && equals(end_time, o.end_time);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (template != null ? template.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<CountDownPoint> {

    public String template;
    public Long end_time;

    public Builder() {
    }

    public Builder(CountDownPoint message) {
      super(message);
      if (message == null) return;
      this.template = message.template;
      this.end_time = message.end_time;
    }

    public Builder template(String template) {
      this.template = template;
      return this;
    }

    public Builder end_time(Long end_time) {
      this.end_time = end_time;
      return this;
    }

    @Override
    public CountDownPoint build() {
      return new CountDownPoint(this);
    }
  }
}
