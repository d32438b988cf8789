/*
 * Immutable protobuf message for a scene: a required id and next_update, optional display strings,
 * style and weight numbers, a repeated list of KeyValueEntry extras and a scene type. A Scene is
 * made by filling a Builder and calling build(), which checks the required fields and hands the
 * builder to the private constructor. The Builder can start empty or be seeded from an existing
 * Scene. The extra list is the only field that passes through list helpers at every step:
 * checkForNulls when set, copyOf when seeding a builder and immutableCopyOf when building.
 */
package com.brarofen.photon.proto;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ProtoField;

public final class Scene extends Message {

  /**
   * The Builder and the constructor never apply these defaults, so an optional field left unset is
   * null in the built Scene and readers must fall back to the matching constant.
   */
  public static final String DEFAULT_ID = "";
  public static final String DEFAULT_TITLE = "";
  public static final String DEFAULT_SUBTITLE = "";
  public static final String DEFAULT_ICON_URL = "";
  public static final String DEFAULT_COVER_URL = "";
  public static final Integer DEFAULT_STYLE = 0;
  public static final Long DEFAULT_WEIGHT = 0L;
  public static final Long DEFAULT_NEXT_UPDATE = 0L;
  /**
   * A shared empty list stands for an absent repeated extra field.
   */
  public static final List<KeyValueEntry> DEFAULT_EXTRA = Collections.emptyList();
  public static final String DEFAULT_SCENE_TYPE = "";

  /**
   * {@code id = 1;} {@code required string}
   */
  @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
  public final String id;

  /**
   * {@code title = 2;} {@code optional string}
   */
  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String title;

  /**
   * {@code subtitle = 3;} {@code optional string}
   */
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String subtitle;

  /**
   * {@code icon_url = 4;} {@code optional string}
   */
  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String icon_url;

  /**
   * {@code cover_url = 5;} {@code optional string}
   */
  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public final String cover_url;

  /**
   * {@code style = 6;} {@code optional int32}
   */
  @ProtoField(tag = 6, type = Message.Datatype.INT32)
  public final Integer style;

  /**
   * {@code weight = 7;} {@code optional int64}
   */
  @ProtoField(tag = 7, type = Message.Datatype.INT64)
  public final Long weight;

  /**
   * {@code next_update = 8;} {@code required int64}
   */
  @ProtoField(tag = 8, type = Message.Datatype.INT64, label = Message.Label.REQUIRED)
  public final Long next_update;

  /**
   * {@code extra = 9;} {@code repeated KeyValueEntry}
   */
  @ProtoField(tag = 9, label = Message.Label.REPEATED)
  public final List<KeyValueEntry> extra;

  /**
   * {@code scene_type = 10;} {@code optional string}
   */
  @ProtoField(tag = 10, type = Message.Datatype.STRING)
  public final String scene_type;

  private Scene(Builder builder) {
    super(builder);
    this.id = builder.id;
    this.title = builder.title;
    this.subtitle = builder.subtitle;
    this.icon_url = builder.icon_url;
    this.cover_url = builder.cover_url;
    this.style = builder.style;
    this.weight = builder.weight;
    this.next_update = builder.next_update;
    // Only extra goes through immutableCopyOf; the scalar fields are assigned as they are, because
    // the list is the one mutable container the builder holds.
    this.extra = immutableCopyOf(builder.extra);
    this.scene_type = builder.scene_type;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof Scene)) {
      return false;
    }
    Scene o = (Scene) other;
    // Equality covers all ten declared fields in declaration order. Because List equality is
    // ordered, two Scenes whose extra entries match but appear in another order are unequal.
    return equals(id, o.id)
        && equals(title, o.title)
        && equals(subtitle, o.subtitle)
        && equals(icon_url, o.icon_url)
        && equals(cover_url, o.cover_url)
        && equals(style, o.style)
        && equals(weight, o.weight)
        && equals(next_update, o.next_update)
        && equals(extra, o.extra)
        && equals(scene_type, o.scene_type);
  }

  @Override
  public int hashCode() {
    // The value cached in the inherited hashCode field is reused unless it is 0. In that case the
    // fields are folded with multiplier 37 in declaration order and the result is stored.
    int result = hashCode;
    if (result == 0) {
      result = id != null ? id.hashCode() : 0;
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (subtitle != null ? subtitle.hashCode() : 0);
      result = result * 37 + (icon_url != null ? icon_url.hashCode() : 0);
      result = result * 37 + (cover_url != null ? cover_url.hashCode() : 0);
      result = result * 37 + (style != null ? style.hashCode() : 0);
      result = result * 37 + (weight != null ? weight.hashCode() : 0);
      result = result * 37 + (next_update != null ? next_update.hashCode() : 0);
      // A null extra adds 1 rather than 0. Since java.util.List defines the hash of an empty list
      // as 1, a null extra and an empty extra contribute the same amount.
      result = result * 37 + (extra != null ? extra.hashCode() : 1);
      result = result * 37 + (scene_type != null ? scene_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Publicly writable staging area for a Scene, where fields may be set directly or through the
   * chained setters. Required fields are not checked until build().
   */
  public static final class Builder extends Message.Builder<Scene> {

    public String id;
    public String title;
    public String subtitle;
    public String icon_url;
    public String cover_url;
    public Integer style;
    public Long weight;
    public Long next_update;
    public List<KeyValueEntry> extra;
    public String scene_type;

    public Builder() {
    }

    /**
     * Seeds every field from an existing Scene so that a few fields can be changed and the message
     * rebuilt. A null message leaves all fields null, the same as the no-argument constructor.
     * extra goes through copyOf instead of plain assignment, mirroring immutableCopyOf in the
     * constructor.
     */
    public Builder(Scene message) {
      super(message);
      if (message == null) {
        return;
      }
      this.id = message.id;
      this.title = message.title;
      this.subtitle = message.subtitle;
      this.icon_url = message.icon_url;
      this.cover_url = message.cover_url;
      this.style = message.style;
      this.weight = message.weight;
      this.next_update = message.next_update;
      this.extra = copyOf(message.extra);
      this.scene_type = message.scene_type;
    }

    /**
     * {@code id = 1;} {@code required string}
     */
    public Builder id(String id) {
      this.id = id;
      return this;
    }

    /**
     * {@code title = 2;} {@code optional string}
     */
    public Builder title(String title) {
      this.title = title;
      return this;
    }

    /**
     * {@code subtitle = 3;} {@code optional string}
     */
    public Builder subtitle(String subtitle) {
      this.subtitle = subtitle;
      return this;
    }

    /**
     * {@code icon_url = 4;} {@code optional string}
     */
    public Builder icon_url(String icon_url) {
      this.icon_url = icon_url;
      return this;
    }

    /**
     * {@code cover_url = 5;} {@code optional string}
     */
    public Builder cover_url(String cover_url) {
      this.cover_url = cover_url;
      return this;
    }

    /**
     * {@code style = 6;} {@code optional int32}
     */
    public Builder style(Integer style) {
      this.style = style;
      return this;
    }

    /**
     * {@code weight = 7;} {@code optional int64}
     */
    public Builder weight(Long weight) {
      this.weight = weight;
      return this;
    }

    /**
     * {@code next_update = 8;} {@code required int64}
     */
    public Builder next_update(Long next_update) {
      this.next_update = next_update;
      return this;
    }

    /**
     * {@code extra = 9;} {@code repeated KeyValueEntry}
     */
    public Builder extra(List<KeyValueEntry> extra) {
      // Unlike the scalar setters, the list is screened with checkForNulls and its return value is
      // kept. This lets null elements be caught when the list is set.
      this.extra = checkForNulls(extra);
      return this;
    }

    /**
     * {@code scene_type = 10;} {@code optional string}
     */
    public Builder scene_type(String scene_type) {
      this.scene_type = scene_type;
      return this;
    }

    @Override
    public Scene build() {
      // A builder missing id or next_update fails here before any Scene exists. A next_update of
      // 0L passes, because only presence is checked.
      checkRequiredFields();
      return new Scene(this);
    }
  }
}
