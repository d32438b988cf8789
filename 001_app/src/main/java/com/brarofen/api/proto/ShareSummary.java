package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * How often an item was shared.
 */
public final class ShareSummary extends Message {

  public static final Long DEFAULT_TOTAL_COUNT = 0L;

  @ProtoField(tag = 1, type = Datatype.INT64)
  public final Long total_count;

  private ShareSummary(Builder builder) {
    super(builder);
    this.total_count = builder.total_count;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ShareSummary)) return false;
    ShareSummary o = (ShareSummary) other;
    return equals(total_count, o.total_count);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (total_count != null ? total_count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ShareSummary> {

    public Long total_count;

    public Builder() {
    }

    public Builder(ShareSummary message) {
      super(message);
      if (message == null) return;
      this.total_count = message.total_count;
    }

    public Builder total_count(Long total_count) {
      this.total_count = total_count;
      return this;
    }

    @Override
    public ShareSummary build() {
      return new ShareSummary(this);
    }
  }
}
