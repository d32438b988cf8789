/*
 * Immutable Wire protobuf message with four fields: an id string, a nested Image, an int64
 * timestamp and an int32 count. Instances are made only through the nested Builder, whose public
 * fields the private constructor copies into the final fields. equals compares all four fields
 * with null-aware equality, and hashCode caches its result in the inherited hashCode field.
 */
package com.brarofen.api.proto;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

public final class Emoji extends Message {

  /**
   * These are only constants; the constructor does not apply them, so a field the builder never
   * set stays null in the built message.
   */
  public static final String DEFAULT_ID = "";
  public static final Long DEFAULT_TIMESTAMP = 0L;
  public static final Integer DEFAULT_COUNT = 0;

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String id;

  @ProtoField(tag = 2)
  public final Image image;

  @ProtoField(tag = 3, type = Message.Datatype.INT64)
  public final Long timestamp;

  @ProtoField(tag = 4, type = Message.Datatype.INT32)
  public final Integer count;

  private Emoji(Builder builder) {
    super(builder);
    this.id = builder.id;
    this.image = builder.image;
    this.timestamp = builder.timestamp;
    this.count = builder.count;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Emoji)) return false;
    Emoji o = (Emoji) other;
    return equals(id, o.id)
        && equals(image, o.image)
        && equals(timestamp, o.timestamp)
        && equals(count, o.count);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and stored, but a computed value of 0 cannot be told apart from
    // "not yet computed", so that case is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = id != null ? id.hashCode() : 0;
      // Each step multiplies by 37 before adding the next field's hash, so field order matters: an
      // id hashing to 1 with all other fields null gives 1*37*37*37 = 50653.
      result = result * 37 + (image != null ? image.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (count != null ? count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<Emoji> {

    public String id;
    public Image image;
    public Long timestamp;
    public Integer count;

    public Builder() {
    }

    /**
     * A null message yields an empty builder; otherwise all four fields are copied, so one field
     * can be changed and the message rebuilt.
     */
    public Builder(Emoji message) {
      super(message);
      if (message == null) return;
      this.id = message.id;
      this.image = message.image;
      this.timestamp = message.timestamp;
      this.count = message.count;
    }

    /**
     * Setters return the builder for chaining and accept null without complaint.
     */
    public final Builder id(String id) {
      this.id = id;
      return this;
    }

    public final Builder image(Image image) {
      this.image = image;
      return this;
    }

    public final Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public final Builder count(Integer count) {
      this.count = count;
      return this;
    }

    @Override
    public Emoji build() {
      // No field is required, so any of the four may be null in the result.
      return new Emoji(this);
    }
  }
}
