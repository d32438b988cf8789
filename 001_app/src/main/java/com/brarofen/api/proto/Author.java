package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The author of an item.
 */
public final class Author extends Message {

  public static final String DEFAULT_NAME = "";
  public static final String DEFAULT_ICON = "";

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String name;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String icon;

  private Author(Builder builder) {
    super(builder);
    this.name = builder.name;
    this.icon = builder.icon;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Author)) return false;
    Author o = (Author) other;
    return equals(name, o.name)
        && equals(icon, o.icon);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (name != null ? name.hashCode() : 0);
      result = result * 37 + (icon != null ? icon.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Author> {

    public String name;
    public String icon;

    public Builder() {
    }

    public Builder(Author message) {
      super(message);
      if (message == null) return;
      this.name = message.name;
      this.icon = message.icon;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder icon(String icon) {
      this.icon = icon;
      return this;
    }

    @Override
    public Author build() {
      return new Author(this);
    }
  }
}
