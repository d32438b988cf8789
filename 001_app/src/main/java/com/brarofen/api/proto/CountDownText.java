package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * A scene's plot line that changes with time: the points in order of end_time, the first whose
 * end_time is still ahead giving the text.
 */
public final class CountDownText extends Message {

  public static final List<CountDownPoint> DEFAULT_POINT = Collections.emptyList();

  @ProtoField(tag = 1, label = Label.REPEATED)
  public final List<CountDownPoint> point;

  private CountDownText(Builder builder) {
    super(builder);
    this.point = immutableCopyOf(builder.point);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CountDownText)) return false;
    return equals(point, ((CountDownText) other).point);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (point != null ? point.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<CountDownText> {

    public List<CountDownPoint> point;

    public Builder() {
    }

    public Builder(CountDownText message) {
      super(message);
      if (message == null) return;
      this.point = copyOf(message.point);
    }

    public Builder point(List<CountDownPoint> point) {
      this.point = checkForNulls(point);
      return this;
    }

    @Override
    public CountDownText build() {
      return new CountDownText(this);
    }
  }
}
