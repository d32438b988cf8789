/*
 * Immutable Wire protobuf message carrying a url string, an xml string and a default card type
 * enum. The private constructor copies values from the nested Builder, which is the only way to
 * create one. equals checks all three fields with null-aware comparison, and hashCode computes a
 * combined hash once and caches it.
 */
package com.brarofen.api.proto;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

public final class MorphDetail extends Message {

  public static final String DEFAULT_URL = "";
  public static final String DEFAULT_XML = "";
  /**
   * The default is a real enum constant rather than null, but the constructor does not use it, so
   * an unset default_card_type still arrives as null.
   */
  public static final TemplateTypeEnum.TemplateType DEFAULT_DEFAULT_CARD_TYPE = TemplateTypeEnum.TemplateType.NOT_SUPPORT;

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String url;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String xml;

  /**
   * Declared as an ENUM field, so on the wire it is carried by the enum's numeric value.
   */
  @ProtoField(tag = 3, type = Message.Datatype.ENUM)
  public final TemplateTypeEnum.TemplateType default_card_type;

  private MorphDetail(Builder builder) {
    super(builder);
    this.url = builder.url;
    this.xml = builder.xml;
    this.default_card_type = builder.default_card_type;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MorphDetail)) return false;
    MorphDetail o = (MorphDetail) other;
    return equals(url, o.url)
        && equals(xml, o.xml)
        && equals(default_card_type, o.default_card_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Combines in declaration order, multiplying by 37 at each step; if every field is null the
      // result is 0, which is never cached and is recomputed on each call.
      result = url != null ? url.hashCode() : 0;
      result = result * 37 + (xml != null ? xml.hashCode() : 0);
      result = result * 37 + (default_card_type != null ? default_card_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<MorphDetail> {

    public String url;
    public String xml;
    public TemplateTypeEnum.TemplateType default_card_type;

    public Builder() {
    }

    /**
     * Copy constructor: a null message leaves every field null; otherwise url, xml and
     * default_card_type are carried over for editing.
     */
    public Builder(MorphDetail message) {
      super(message);
      if (message == null) return;
      this.url = message.url;
      this.xml = message.xml;
      this.default_card_type = message.default_card_type;
    }

    public final Builder url(String url) {
      this.url = url;
      return this;
    }

    public final Builder xml(String xml) {
      this.xml = xml;
      return this;
    }

    /**
     * Accepts null, which leaves the built message's field null rather than NOT_SUPPORT.
     */
    public final Builder default_card_type(TemplateTypeEnum.TemplateType default_card_type) {
      this.default_card_type = default_card_type;
      return this;
    }

    @Override
    public MorphDetail build() {
      return new MorphDetail(this);
    }
  }
}
