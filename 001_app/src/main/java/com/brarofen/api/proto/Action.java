package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * What tapping an item does: an intent URI or a URL, the package it targets, the
 * accessibility steps that may go with it, and the button text and action type shown for it.
 */
public final class Action extends Message {

  public static final String DEFAULT_INTENT = "";
  public static final String DEFAULT_URL = "";
  public static final String DEFAULT_PACKAGE_NAME = "";
  public static final String DEFAULT_TEXT = "";
  public static final Integer DEFAULT_TYPE = 0;

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String intent;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String url;

  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String package_name;

  @ProtoField(tag = 4)
  public final AccessAddition access_addition;

  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String text;

  @ProtoField(tag = 6, type = Datatype.INT32)
  public final Integer type;

  private Action(Builder builder) {
    super(builder);
    this.intent = builder.intent;
    this.url = builder.url;
    this.package_name = builder.package_name;
    this.access_addition = builder.access_addition;
    this.text = builder.text;
    this.type = builder.type;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Action)) return false;
    Action o = (Action) other;
    return equals(intent, o.intent)
        && equals(url, o.url)
        && equals(package_name, o.package_name)
        && equals(access_addition, o.access_addition)
        && equals(text, o.text)
        && equals(type, o.type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (intent != null ? intent.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (package_name != null ? package_name.hashCode() : 0);
      result = result * 37 + (access_addition != null ? access_addition.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Action> {

    public String intent;
    public String url;
    public String package_name;
    public AccessAddition access_addition;
    public String text;
    public Integer type;

    public Builder() {
    }

    public Builder(Action message) {
      super(message);
      if (message == null) return;
      this.intent = message.intent;
      this.url = message.url;
      this.package_name = message.package_name;
      this.access_addition = message.access_addition;
      this.text = message.text;
      this.type = message.type;
    }

    public Builder intent(String intent) {
      this.intent = intent;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder package_name(String package_name) {
      this.package_name = package_name;
      return this;
    }

    public Builder access_addition(AccessAddition access_addition) {
      this.access_addition = access_addition;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    @Override
    public Action build() {
      return new Action(this);
    }
  }
}
