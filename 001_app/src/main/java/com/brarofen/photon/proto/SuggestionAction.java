/*
 * Immutable message holding five optional strings for one suggested action: an icon URL, long and
 * short descriptions, an intent URI and a tip. Callers fill a Builder, either empty or seeded from
 * an existing message, and call build(), which copies each field across without a required-field
 * check, so any of them may be null. equals compares the five fields pairwise, and hashCode folds
 * them with a multiplier of 37 and caches the result in the inherited hashCode field.
 */
package com.brarofen.photon.proto;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

public final class SuggestionAction extends Message {
  public static final String DEFAULT_ICON_URL = "";

  public static final String DEFAULT_LONG_DESC = "";

  public static final String DEFAULT_SHORT_DESC = "";

  public static final String DEFAULT_INTENT_URI = "";

  public static final String DEFAULT_TIP = "";

  @ProtoField(tag = 1, type = Datatype.STRING) public final String icon_url;

  @ProtoField(tag = 2, type = Datatype.STRING) public final String long_desc;

  @ProtoField(tag = 3, type = Datatype.STRING) public final String short_desc;

  @ProtoField(tag = 4, type = Datatype.STRING) public final String intent_uri;

  @ProtoField(tag = 5, type = Datatype.STRING) public final String tip;

  /**
   * Private, so build() is the only way to get an instance; it takes each field from the builder
   * as it stands at that moment.
   */
  private SuggestionAction(Builder builder) {
    super(builder);
    this.icon_url = builder.icon_url;
    this.long_desc = builder.long_desc;
    this.short_desc = builder.short_desc;
    this.intent_uri = builder.intent_uri;
    this.tip = builder.tip;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SuggestionAction)) return false;
    SuggestionAction other = (SuggestionAction) o;
    return equals(icon_url, other.icon_url)
        && equals(long_desc, other.long_desc)
        && equals(short_desc, other.short_desc)
        && equals(intent_uri, other.intent_uri)
        && equals(tip, other.tip);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means the hash has not been computed yet. With only icon_url = "a" set,
    // "a".hashCode() is 97, and four multiplications by 37 give 3589, 132793, 4913341 and
    // 181793617. A message whose fields are all null hashes to 0, so it is recomputed on every
    // call.
    int result = hashCode;
    if (result == 0) {
      result = icon_url != null ? icon_url.hashCode() : 0;
      result = result * 37 + (long_desc != null ? long_desc.hashCode() : 0);
      result = result * 37 + (short_desc != null ? short_desc.hashCode() : 0);
      result = result * 37 + (intent_uri != null ? intent_uri.hashCode() : 0);
      result = result * 37 + (tip != null ? tip.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<SuggestionAction> {
    public String icon_url;

    public String long_desc;

    public String short_desc;

    public String intent_uri;

    public String tip;

    public Builder() {
    }

    public Builder(SuggestionAction message) {
      super(message);
      // A null message leaves every field null, the same as the no-argument constructor.
      if (message == null) return;
      this.icon_url = message.icon_url;
      this.long_desc = message.long_desc;
      this.short_desc = message.short_desc;
      this.intent_uri = message.intent_uri;
      this.tip = message.tip;
    }

    /**
     * Each setter returns this so calls can be chained before build().
     */
    public Builder icon_url(String icon_url) {
      this.icon_url = icon_url;
      return this;
    }

    public Builder long_desc(String long_desc) {
      this.long_desc = long_desc;
      return this;
    }

    public Builder short_desc(String short_desc) {
      this.short_desc = short_desc;
      return this;
    }

    public Builder intent_uri(String intent_uri) {
      this.intent_uri = intent_uri;
      return this;
    }

    public Builder tip(String tip) {
      this.tip = tip;
      return this;
    }

    @Override
    public SuggestionAction build() {
      // No field is REQUIRED, so an empty builder still yields a message with all fields null.
      return new SuggestionAction(this);
    }
  }
}
