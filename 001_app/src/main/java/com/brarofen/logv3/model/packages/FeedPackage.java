package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A logged feed item: its id, the recommending strategy and the recommendation reason.
 */
public final class FeedPackage extends Message {

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String identity;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String template;

  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String detail;

  private FeedPackage(Builder builder) {
    super(builder);
    this.identity = builder.identity;
    this.template = builder.template;
    this.detail = builder.detail;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FeedPackage)) return false;
    FeedPackage o = (FeedPackage) other;
    return equals(identity, o.identity)
        && equals(template, o.template)
        && equals(detail, o.detail);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = identity != null ? identity.hashCode() : 0;
      result = result * 37 + (template != null ? template.hashCode() : 0);
      result = result * 37 + (detail != null ? detail.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<FeedPackage> {
    public String identity;
    public String template;
    public String detail;

    public Builder() {
    }

    public Builder(FeedPackage message) {
      super(message);
      if (message == null) return;
      this.identity = message.identity;
      this.template = message.template;
      this.detail = message.detail;
    }

    public Builder identity(String identity) {
      this.identity = identity;
      return this;
    }

    public Builder template(String template) {
      this.template = template;
      return this;
    }

    public Builder detail(String detail) {
      this.detail = detail;
      return this;
    }

    @Override
    public FeedPackage build() {
      return new FeedPackage(this);
    }
  }
}
