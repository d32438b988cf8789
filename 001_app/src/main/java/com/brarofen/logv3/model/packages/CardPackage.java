package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A logged card: its id, template type and sub type, parent card, number of children, badge status, impression URL and label.
 */
public final class CardPackage extends Message {

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String identity;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String type;

  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String sub_type;

  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String parent_id;

  @ProtoField(tag = 5, type = Message.Datatype.INT32)
  public final Integer num;

  @ProtoField(tag = 6, type = Message.Datatype.STRING)
  public final String status;

  @ProtoField(tag = 7, type = Message.Datatype.STRING)
  public final String sub_status;

  @ProtoField(tag = 8, type = Message.Datatype.STRING)
  public final String tag;

  private CardPackage(Builder builder) {
    super(builder);
    this.identity = builder.identity;
    this.type = builder.type;
    this.sub_type = builder.sub_type;
    this.parent_id = builder.parent_id;
    this.num = builder.num;
    this.status = builder.status;
    this.sub_status = builder.sub_status;
    this.tag = builder.tag;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CardPackage)) return false;
    CardPackage o = (CardPackage) other;
    return equals(identity, o.identity)
        && equals(type, o.type)
        && equals(sub_type, o.sub_type)
        && equals(parent_id, o.parent_id)
        && equals(num, o.num)
        && equals(status, o.status)
        && equals(sub_status, o.sub_status)
        && equals(tag, o.tag);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = identity != null ? identity.hashCode() : 0;
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (sub_type != null ? sub_type.hashCode() : 0);
      result = result * 37 + (parent_id != null ? parent_id.hashCode() : 0);
      result = result * 37 + (num != null ? num.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (sub_status != null ? sub_status.hashCode() : 0);
      result = result * 37 + (tag != null ? tag.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<CardPackage> {
    public String identity;
    public String type;
    public String sub_type;
    public String parent_id;
    public Integer num;
    public String status;
    public String sub_status;
    public String tag;

    public Builder() {
    }

    public Builder(CardPackage message) {
      super(message);
      if (message == null) return;
      this.identity = message.identity;
      this.type = message.type;
      this.sub_type = message.sub_type;
      this.parent_id = message.parent_id;
      this.num = message.num;
      this.status = message.status;
      this.sub_status = message.sub_status;
      this.tag = message.tag;
    }

    public Builder identity(String identity) {
      this.identity = identity;
      return this;
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder sub_type(String sub_type) {
      this.sub_type = sub_type;
      return this;
    }

    public Builder parent_id(String parent_id) {
      this.parent_id = parent_id;
      return this;
    }

    public Builder num(Integer num) {
      this.num = num;
      return this;
    }

    public Builder status(String status) {
      this.status = status;
      return this;
    }

    public Builder sub_status(String sub_status) {
      this.sub_status = sub_status;
      return this;
    }

    public Builder tag(String tag) {
      this.tag = tag;
      return this;
    }

    @Override
    public CardPackage build() {
      return new CardPackage(this);
    }
  }
}
