package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

/**
 * Where a logged view sits: the page URL, the same URL normalized for grouping, and the product vertical.
 */
public final class UrlPackage extends Message {

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String url;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String normalized_url;

  @ProtoField(tag = 3, type = Message.Datatype.ENUM)
  public final Vertical vertical;

  private UrlPackage(Builder builder) {
    super(builder);
    this.url = builder.url;
    this.normalized_url = builder.normalized_url;
    this.vertical = builder.vertical;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UrlPackage)) return false;
    UrlPackage o = (UrlPackage) other;
    return equals(url, o.url)
        && equals(normalized_url, o.normalized_url)
        && equals(vertical, o.vertical);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = url != null ? url.hashCode() : 0;
      result = result * 37 + (normalized_url != null ? normalized_url.hashCode() : 0);
      result = result * 37 + (vertical != null ? vertical.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public enum Vertical implements ProtoEnum {
    SNAPLOCK(0);

    private final int value;

    Vertical(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<UrlPackage> {
    public String url;
    public String normalized_url;
    public Vertical vertical;

    public Builder() {
    }

    public Builder(UrlPackage message) {
      super(message);
      if (message == null) return;
      this.url = message.url;
      this.normalized_url = message.normalized_url;
      this.vertical = message.vertical;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder normalized_url(String normalized_url) {
      this.normalized_url = normalized_url;
      return this;
    }

    public Builder vertical(Vertical vertical) {
      this.vertical = vertical;
      return this;
    }

    @Override
    public UrlPackage build() {
      return new UrlPackage(this);
    }
  }
}
