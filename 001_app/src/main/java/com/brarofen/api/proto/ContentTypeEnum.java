package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;

/**
 * A message with no fields that only carries the ContentType enum, so every instance has the same
 * content.
 */
public final class ContentTypeEnum extends Message {

  private ContentTypeEnum(Builder builder) {
    super(builder);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ContentTypeEnum;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * What an Entity is. The number is the wire value; convert with getValue, never ordinal(). The
   * scene types share their numbers with the matching TemplateType constants.
   */
  public static enum ContentType implements ProtoEnum {
    NOT_SUPPORT(-1),
    APP(0),
    GAME(1),
    VIDEO(2),
    MUSIC(3),
    FEED(4),
    IMAGE(5),
    DOWNLOAD_INFO(6),
    PATCH(7),
    GIFT(8),
    BANNER(9),
    SUGGESTION(10),
    SCENE(5001),
    SCENE_SUGGESTION(5002),
    SUGGESTION_ACTION_GROUP(5003),
    SUGGESTION_ACTION(5004),
    ;

    private final int value;

    private ContentType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<ContentTypeEnum> {

    public Builder() {
    }

    public Builder(ContentTypeEnum message) {
      super(message);
    }

    @Override
    public ContentTypeEnum build() {
      return new ContentTypeEnum(this);
    }
  }
}
