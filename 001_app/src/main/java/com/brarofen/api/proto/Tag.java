package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A labelled tag on an item, with its own action.
 */
public final class Tag extends Message {

  public static final String DEFAULT_NAME = "";

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String name;

  @ProtoField(tag = 2)
  public final Action action;

  private Tag(Builder builder) {
    super(builder);
    this.name = builder.name;
    this.action = builder.action;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Tag)) return false;
    Tag o = (Tag) other;
    return equals(name, o.name)
        && equals(action, o.action);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (name != null ? name.hashCode() : 0);
      result = result * 37 + (action != null ? action.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Tag> {

    public String name;
    public Action action;

    public Builder() {
    }

    public Builder(Tag message) {
      super(message);
      if (message == null) return;
      this.name = message.name;
      this.action = message.action;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder action(Action action) {
      this.action = action;
      return this;
    }

    @Override
    public Tag build() {
      return new Tag(this);
    }
  }
}
