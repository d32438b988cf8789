package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.brarofen.photon.proto.KeyValueEntry;

import java.util.Collections;
import java.util.List;

/**
 * A suggestion of a scene: its name, rank weight, deadline (ms), notification style id and the
 * key/value fields shown with it.
 */
public final class SuggestionDetail extends Message {

  public static final String DEFAULT_NAME = "";
  public static final Double DEFAULT_WEIGHT = 0D;
  public static final Long DEFAULT_DEADLINE = 0L;
  public static final Integer DEFAULT_NOTIFICATION_STYLE = 0;
  public static final List<KeyValueEntry> DEFAULT_FIELD = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String name;

  @ProtoField(tag = 2, type = Datatype.DOUBLE)
  public final Double weight;

  @ProtoField(tag = 3, type = Datatype.INT64)
  public final Long deadline;

  @ProtoField(tag = 4, type = Datatype.INT32)
  public final Integer notification_style;

  @ProtoField(tag = 5, label = Label.REPEATED)
  public final List<KeyValueEntry> field;

  private SuggestionDetail(Builder builder) {
    super(builder);
    this.name = builder.name;
    this.weight = builder.weight;
    this.deadline = builder.deadline;
    this.notification_style = builder.notification_style;
    this.field = immutableCopyOf(builder.field);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SuggestionDetail)) return false;
    SuggestionDetail o = (SuggestionDetail) other;
    return equals(name, o.name)
        && equals(weight, o.weight)
        && equals(deadline, o.deadline)
        && equals(notification_style, o.notification_style)
        && equals(field, o.field);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (name != null ? name.hashCode() : 0);
      result = result * 37 + (weight != null ? weight.hashCode() : 0);
      result = result * 37 + (deadline != null ? deadline.hashCode() : 0);
      result = result * 37 + (notification_style != null ? notification_style.hashCode() : 0);
      result = result * 37 + (field != null ? field.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SuggestionDetail> {

    public String name;
    public Double weight;
    public Long deadline;
    public Integer notification_style;
    public List<KeyValueEntry> field;

    public Builder() {
    }

    public Builder(SuggestionDetail message) {
      super(message);
      if (message == null) return;
      this.name = message.name;
      this.weight = message.weight;
      this.deadline = message.deadline;
      this.notification_style = message.notification_style;
      this.field = copyOf(message.field);
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder weight(Double weight) {
      this.weight = weight;
      return this;
    }

    public Builder deadline(Long deadline) {
      this.deadline = deadline;
      return this;
    }

    public Builder notification_style(Integer notification_style) {
      this.notification_style = notification_style;
      return this;
    }

    public Builder field(List<KeyValueEntry> field) {
      this.field = field;
      return this;
    }

    @Override
    public SuggestionDetail build() {
      return new SuggestionDetail(this);
    }
  }
}
