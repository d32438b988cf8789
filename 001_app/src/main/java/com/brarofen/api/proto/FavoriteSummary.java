package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * How often an item was marked as a favourite.
 */
public final class FavoriteSummary extends Message {

  public static final Integer DEFAULT_TOTAL_COUNT = 0;

  @ProtoField(tag = 1, type = Datatype.INT32)
  public final Integer total_count;

  private FavoriteSummary(Builder builder) {
    super(builder);
    this.total_count = builder.total_count;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FavoriteSummary)) return false;
    FavoriteSummary o = (FavoriteSummary) other;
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

  public static final class Builder extends Message.Builder<FavoriteSummary> {

    public Integer total_count;

    public Builder() {
    }

    public Builder(FavoriteSummary message) {
      super(message);
      if (message == null) return;
      this.total_count = message.total_count;
    }

    public Builder total_count(Integer total_count) {
      this.total_count = total_count;
      return this;
    }

    @Override
    public FavoriteSummary build() {
      return new FavoriteSummary(this);
    }
  }
}
