package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A download address.
 */
public final class DownloadUrl extends Message {

  public static final String DEFAULT_URL = "";

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String url;

  private DownloadUrl(Builder builder) {
    super(builder);
    this.url = builder.url;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DownloadUrl)) return false;
    DownloadUrl o = (DownloadUrl) other;
    return equals(url, o.url);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (url != null ? url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<DownloadUrl> {

    public String url;

    public Builder() {
    }

    public Builder(DownloadUrl message) {
      super(message);
      if (message == null) return;
      this.url = message.url;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    @Override
    public DownloadUrl build() {
      return new DownloadUrl(this);
    }
  }
}
