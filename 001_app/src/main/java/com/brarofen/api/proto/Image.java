package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * An image by URL, with its size and its main colours.
 */
public final class Image extends Message {

  public static final String DEFAULT_URL = "";
  public static final Integer DEFAULT_WIDTH = 0;
  public static final Integer DEFAULT_HEIGHT = 0;
  public static final List<String> DEFAULT_RGBS = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String url;

  @ProtoField(tag = 2, type = Datatype.INT32)
  public final Integer width;

  @ProtoField(tag = 3, type = Datatype.INT32)
  public final Integer height;

  @ProtoField(tag = 4, type = Datatype.STRING, label = Label.REPEATED)
  public final List<String> rgbs;

  private Image(Builder builder) {
    super(builder);
    this.url = builder.url;
    this.width = builder.width;
    this.height = builder.height;
    this.rgbs = immutableCopyOf(builder.rgbs);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Image)) return false;
    Image o = (Image) other;
    return equals(url, o.url)
        && equals(width, o.width)
        && equals(height, o.height)
        && equals(rgbs, o.rgbs);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (url != null ? url.hashCode() : 0);
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + (height != null ? height.hashCode() : 0);
      result = result * 37 + (rgbs != null ? rgbs.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Image> {

    public String url;
    public Integer width;
    public Integer height;
    public List<String> rgbs;

    public Builder() {
    }

    public Builder(Image message) {
      super(message);
      if (message == null) return;
      this.url = message.url;
      this.width = message.width;
      this.height = message.height;
      this.rgbs = copyOf(message.rgbs);
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    public Builder height(Integer height) {
      this.height = height;
      return this;
    }

    public Builder rgbs(List<String> rgbs) {
      this.rgbs = rgbs;
      return this;
    }

    @Override
    public Image build() {
      return new Image(this);
    }
  }
}
