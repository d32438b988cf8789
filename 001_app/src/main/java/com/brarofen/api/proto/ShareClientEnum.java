/*
 * Wire message with no fields, used only to hold the ShareClient protobuf enum, whose two
 * constants carry the wire values 1 and 2 returned by getValue.
 */
package com.brarofen.api.proto;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoEnum;

public final class ShareClientEnum extends Message {

  public enum ShareClient implements ProtoEnum {

    RIPPLE(1),

    SHUFFLE(2);

    private final int value;

    private ShareClient(int value) {
      this.value = value;
    }

    @Override
    public int getValue() { return value; }
  }

  private ShareClientEnum(Builder builder) {
    super(builder);
  }

  @Override
  public boolean equals(Object other) {
    // Having no fields, all instances are equal, and hashCode returns a constant 0 to stay
    // consistent.
    return other instanceof ShareClientEnum;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<ShareClientEnum> {

    public Builder() {
    }

    public Builder(ShareClientEnum message) {
      super(message);
    }

    @Override
    public ShareClientEnum build() {
      return new ShareClientEnum(this);
    }
  }
}
