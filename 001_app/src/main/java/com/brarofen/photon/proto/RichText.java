/*
 * Immutable protobuf message that pairs a required text string with an optional icon URL. It is
 * built only through the nested Builder, whose build() checks that text is set and then calls the
 * private constructor.
 */
package com.brarofen.photon.proto;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

public final class RichText extends Message {

  /**
   * Neither the Builder nor the constructor applies these defaults, so an unset icon_url stays
   * null in the built message and readers must substitute the constant themselves.
   */
  public static final String DEFAULT_TEXT = "";
  public static final String DEFAULT_ICON_URL = "";

  /**
   * {@code text = 1;} {@code required string}
   */
  @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
  public final String text;

  /**
   * {@code icon_url = 2;} {@code optional string}
   */
  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String icon_url;

  private RichText(Builder builder) {
    super(builder);
    this.text = builder.text;
    this.icon_url = builder.icon_url;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof RichText)) {
      return false;
    }
    RichText o = (RichText) other;
    return equals(text, o.text)
        && equals(icon_url, o.icon_url);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. For
    // example, text "a" (hash 97) with no icon gives 97 * 37 + 0 = 3589. A message whose hash
    // works out to exactly 0, such as one with both fields null, is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = text != null ? text.hashCode() : 0;
      result = result * 37 + (icon_url != null ? icon_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RichText> {

    public String text;
    public String icon_url;

    public Builder() {
    }

    public Builder(RichText message) {
      super(message);
      if (message == null) {
        return;
      }
      this.text = message.text;
      this.icon_url = message.icon_url;
    }

    /**
     * {@code text = 1;} {@code required string}
     */
    public Builder text(String text) {
      this.text = text;
      return this;
    }

    /**
     * {@code icon_url = 2;} {@code optional string}
     */
    public Builder icon_url(String icon_url) {
      this.icon_url = icon_url;
      return this;
    }

    @Override
    public RichText build() {
      // The required-field check runs before construction, so a builder with text still null fails
      // here and no RichText is created.
      checkRequiredFields();
      return new RichText(this);
    }
  }
}
