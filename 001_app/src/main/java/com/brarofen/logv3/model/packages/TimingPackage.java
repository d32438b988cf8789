/*
 * Wire protobuf message holding three int64 values, start, end and duration, built through its
 * nested Builder and immutable afterwards. The three are set independently: nothing here derives
 * duration from start and end or checks that they agree. Equality compares all three null-safely,
 * and the hash is cached after first use.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

public final class TimingPackage extends Message {

  /**
   * The constructor does not apply these defaults, so an unset field stays null.
   */
  public static final Long DEFAULT_START = 0L;
  public static final Long DEFAULT_END = 0L;
  public static final Long DEFAULT_DURATION = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.INT64)
  public final Long start;

  @ProtoField(tag = 2, type = Message.Datatype.INT64)
  public final Long end;

  @ProtoField(tag = 3, type = Message.Datatype.INT64)
  public final Long duration;

  private TimingPackage(Builder builder) {
    super(builder);
    this.start = builder.start;
    this.end = builder.end;
    this.duration = builder.duration;
  }

  @Override
   public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TimingPackage)) return false;
    TimingPackage other = (TimingPackage) o;
    return equals(start, other.start)
        && equals(end, other.end)
        && equals(duration, other.duration);
  }

  @Override
   public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // With start 5 and end and duration null, the steps give 5, then 185, then 6845, because a
      // small non-negative Long hashes to its own value.
      result = start != null ? start.hashCode() : 0;
      result = result * 37 + (end != null ? end.hashCode() : 0);
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<TimingPackage> {

    public Long start;

    public Long end;

    public Long duration;

    public Builder() {
    }

    /**
     * A null message yields a builder with all three fields null.
     */
    public Builder(TimingPackage message) {
      super(message);
      if (message == null) return;
      this.start = message.start;
      this.end = message.end;
      this.duration = message.duration;
    }

    public Builder start(Long start) {
      this.start = start;
      return this;
    }

    public Builder end(Long end) {
      this.end = end;
      return this;
    }

    public Builder duration(Long duration) {
      this.duration = duration;
      return this;
    }

    @Override
    public TimingPackage build() {
      return new TimingPackage(this);
    }
  }
}
