package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A scene: its name and plot, its rank weight, whether it is still valid, when it should be
 * fetched again, and the entry icons shown for it.
 */
public final class SceneDetail extends Message {

  public static final String DEFAULT_NAME = "";
  public static final Double DEFAULT_WEIGHT = 0D;
  public static final Boolean DEFAULT_VALID = false;
  public static final Long DEFAULT_NEXT_UPDATE = 0L;
  public static final String DEFAULT_ENTRY_ICON = "";
  public static final String DEFAULT_ENTRY_ICON_PRESSED = "";

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String name;

  @ProtoField(tag = 2)
  public final CountDownText plot_description;

  @ProtoField(tag = 3, type = Datatype.DOUBLE)
  public final Double weight;

  @ProtoField(tag = 4, type = Datatype.BOOL)
  public final Boolean valid;

  @ProtoField(tag = 5, type = Datatype.INT64)
  public final Long next_update;

  @ProtoField(tag = 6, type = Datatype.STRING)
  public final String entry_icon;

  @ProtoField(tag = 7, type = Datatype.STRING)
  public final String entry_icon_pressed;

  private SceneDetail(Builder builder) {
    super(builder);
    this.name = builder.name;
    this.plot_description = builder.plot_description;
    this.weight = builder.weight;
    this.valid = builder.valid;
    this.next_update = builder.next_update;
    this.entry_icon = builder.entry_icon;
    this.entry_icon_pressed = builder.entry_icon_pressed;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SceneDetail)) return false;
    SceneDetail o = (SceneDetail) other;
    return equals(name, o.name)
        && equals(plot_description, o.plot_description)
        && equals(weight, o.weight)
        && equals(valid, o.valid)
        && equals(next_update, o.next_update)
        && equals(entry_icon, o.entry_icon)
        && equals(entry_icon_pressed, o.entry_icon_pressed);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (name != null ? name.hashCode() : 0);
      result = result * 37 + (plot_description != null ? plot_description.hashCode() : 0);
      result = result * 37 + (weight != null ? weight.hashCode() : 0);
      result = result * 37 + (valid != null ? valid.hashCode() : 0);
      result = result * 37 + (next_update != null ? next_update.hashCode() : 0);
      result = result * 37 + (entry_icon != null ? entry_icon.hashCode() : 0);
      result = result * 37 + (entry_icon_pressed != null ? entry_icon_pressed.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SceneDetail> {

    public String name;
    public CountDownText plot_description;
    public Double weight;
    public Boolean valid;
    public Long next_update;
    public String entry_icon;
    public String entry_icon_pressed;

    public Builder() {
    }

    public Builder(SceneDetail message) {
      super(message);
      if (message == null) return;
      this.name = message.name;
      this.plot_description = message.plot_description;
      this.weight = message.weight;
      this.valid = message.valid;
      this.next_update = message.next_update;
      this.entry_icon = message.entry_icon;
      this.entry_icon_pressed = message.entry_icon_pressed;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder plot_description(CountDownText plot_description) {
      this.plot_description = plot_description;
      return this;
    }

    public Builder weight(Double weight) {
      this.weight = weight;
      return this;
    }

    public Builder valid(Boolean valid) {
      this.valid = valid;
      return this;
    }

    public Builder next_update(Long next_update) {
      this.next_update = next_update;
      return this;
    }

    public Builder entry_icon(String entry_icon) {
      this.entry_icon = entry_icon;
      return this;
    }

    public Builder entry_icon_pressed(String entry_icon_pressed) {
      this.entry_icon_pressed = entry_icon_pressed;
      return this;
    }

    @Override
    public SceneDetail build() {
      return new SceneDetail(this);
    }
  }
}
