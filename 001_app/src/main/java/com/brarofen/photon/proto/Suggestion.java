/*
 * Immutable protobuf message for one suggestion. It holds a required id and deadline, optional
 * cover and icon URLs, RichText title and subtitle, three repeated lists (tip and field of
 * KeyValueEntry, action of SuggestionAction), a weight, two style numbers, a scene_id and a hint.
 * Values are staged in the Builder, which can be seeded from an existing Suggestion, and build()
 * checks id and deadline before the private constructor takes each field. scene_id is a plain
 * string and holds no Scene object. The nested RichText messages feed their own equality and hash
 * into this message's.
 */
package com.brarofen.photon.proto;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ProtoField;

public final class Suggestion extends Message {

  /**
   * The builder and constructor never apply these defaults, so every optional field left unset is
   * null in the built message and readers must substitute the constant.
   */
  public static final String DEFAULT_ID = "";
  public static final Long DEFAULT_DEADLINE = 0L;
  public static final String DEFAULT_COVER_URL = "";
  /**
   * Each repeated field has its own shared empty list to represent absence.
   */
  public static final List<KeyValueEntry> DEFAULT_TIP = Collections.emptyList();
  public static final List<KeyValueEntry> DEFAULT_FIELD = Collections.emptyList();
  public static final List<SuggestionAction> DEFAULT_ACTION = Collections.emptyList();
  public static final Long DEFAULT_WEIGHT = 0L;
  public static final Integer DEFAULT_NOTIFICATION_STYLE = 0;
  public static final Integer DEFAULT_STYLE = 0;
  public static final String DEFAULT_SCENE_ID = "";
  public static final String DEFAULT_ICON_URL = "";
  public static final String DEFAULT_HINT = "";

  /**
   * {@code id = 1;} {@code required string}
   */
  @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
  public final String id;

  /**
   * {@code deadline = 2;} {@code required int64}
   */
  @ProtoField(tag = 2, type = Message.Datatype.INT64, label = Message.Label.REQUIRED)
  public final Long deadline;

  /**
   * {@code cover_url = 3;} {@code optional string}
   */
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String cover_url;

  /**
   * {@code title = 4;} {@code optional RichText}
   */
  @ProtoField(tag = 4)
  public final RichText title;

  /**
   * {@code subtitle = 5;} {@code optional RichText}
   */
  @ProtoField(tag = 5)
  public final RichText subtitle;

  /**
   * {@code tip = 6;} {@code repeated KeyValueEntry}
   */
  @ProtoField(tag = 6, label = Message.Label.REPEATED)
  public final List<KeyValueEntry> tip;

  /**
   * {@code field = 7;} {@code repeated KeyValueEntry}
   */
  @ProtoField(tag = 7, label = Message.Label.REPEATED)
  public final List<KeyValueEntry> field;

  /**
   * {@code action = 8;} {@code repeated SuggestionAction}
   */
  @ProtoField(tag = 8, label = Message.Label.REPEATED)
  public final List<SuggestionAction> action;

  /**
   * {@code weight = 9;} {@code optional int64}
   */
  @ProtoField(tag = 9, type = Message.Datatype.INT64)
  public final Long weight;

  /**
   * {@code notification_style = 10;} {@code optional int32}
   */
  @ProtoField(tag = 10, type = Message.Datatype.INT32)
  public final Integer notification_style;

  /**
   * {@code style = 11;} {@code optional int32}
   */
  @ProtoField(tag = 11, type = Message.Datatype.INT32)
  public final Integer style;

  /**
   * {@code scene_id = 12;} {@code optional string}
   */
  @ProtoField(tag = 12, type = Message.Datatype.STRING)
  public final String scene_id;

  /**
   * {@code icon_url = 13;} {@code optional string}
   */
  @ProtoField(tag = 13, type = Message.Datatype.STRING)
  public final String icon_url;

  /**
   * {@code hint = 14;} {@code optional string}
   */
  @ProtoField(tag = 14, type = Message.Datatype.STRING)
  public final String hint;

  private Suggestion(Builder builder) {
    super(builder);
    this.id = builder.id;
    this.deadline = builder.deadline;
    this.cover_url = builder.cover_url;
    this.title = builder.title;
    this.subtitle = builder.subtitle;
    // Only the three repeated fields go through immutableCopyOf. The RichText title and subtitle
    // have only final fields and are kept by reference.
    this.tip = immutableCopyOf(builder.tip);
    this.field = immutableCopyOf(builder.field);
    this.action = immutableCopyOf(builder.action);
    this.weight = builder.weight;
    this.notification_style = builder.notification_style;
    this.style = builder.style;
    this.scene_id = builder.scene_id;
    this.icon_url = builder.icon_url;
    this.hint = builder.hint;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof Suggestion)) {
      return false;
    }
    Suggestion o = (Suggestion) other;
    // All fourteen fields must match, including the nested RichText values and the three lists.
    // Because List comparison is ordered, the same actions in a different order make two
    // suggestions unequal.
    return equals(id, o.id)
        && equals(deadline, o.deadline)
        && equals(cover_url, o.cover_url)
        && equals(title, o.title)
        && equals(subtitle, o.subtitle)
        && equals(tip, o.tip)
        && equals(field, o.field)
        && equals(action, o.action)
        && equals(weight, o.weight)
        && equals(notification_style, o.notification_style)
        && equals(style, o.style)
        && equals(scene_id, o.scene_id)
        && equals(icon_url, o.icon_url)
        && equals(hint, o.hint);
  }

  @Override
  public int hashCode() {
    // The value cached in the inherited hashCode field is reused unless it is 0. In that case the
    // fields are folded with multiplier 37 in declaration order and the result is stored.
    int result = hashCode;
    if (result == 0) {
      result = id != null ? id.hashCode() : 0;
      // Example start: id "a" hashes to 97 and deadline 0L hashes to 0, so the running value after
      // this line is 97 * 37 + 0 = 3589.
      result = result * 37 + (deadline != null ? deadline.hashCode() : 0);
      result = result * 37 + (cover_url != null ? cover_url.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (subtitle != null ? subtitle.hashCode() : 0);
      // Each of the three lists adds 1 when null, while scalar nulls add 0. java.util.List also
      // gives an empty list hash 1, so null and empty tip, field or action lists hash alike.
      result = result * 37 + (tip != null ? tip.hashCode() : 1);
      result = result * 37 + (field != null ? field.hashCode() : 1);
      result = result * 37 + (action != null ? action.hashCode() : 1);
      result = result * 37 + (weight != null ? weight.hashCode() : 0);
      result = result * 37 + (notification_style != null ? notification_style.hashCode() : 0);
      result = result * 37 + (style != null ? style.hashCode() : 0);
      result = result * 37 + (scene_id != null ? scene_id.hashCode() : 0);
      result = result * 37 + (icon_url != null ? icon_url.hashCode() : 0);
      result = result * 37 + (hint != null ? hint.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Publicly writable staging area whose setters each return the same builder so calls can be
   * chained. Required fields are checked only in build().
   */
  public static final class Builder extends Message.Builder<Suggestion> {

    public String id;
    public Long deadline;
    public String cover_url;
    public RichText title;
    public RichText subtitle;
    public List<KeyValueEntry> tip;
    public List<KeyValueEntry> field;
    public List<SuggestionAction> action;
    public Long weight;
    public Integer notification_style;
    public Integer style;
    public String scene_id;
    public String icon_url;
    public String hint;

    public Builder() {
    }

    /**
     * A null message leaves every field null, as the no-argument constructor does. Otherwise the
     * three lists pass through copyOf, while the RichText values and scalars are assigned
     * directly.
     */
    public Builder(Suggestion message) {
      super(message);
      if (message == null) {
        return;
      }
      this.id = message.id;
      this.deadline = message.deadline;
      this.cover_url = message.cover_url;
      this.title = message.title;
      this.subtitle = message.subtitle;
      this.tip = copyOf(message.tip);
      this.field = copyOf(message.field);
      this.action = copyOf(message.action);
      this.weight = message.weight;
      this.notification_style = message.notification_style;
      this.style = message.style;
      this.scene_id = message.scene_id;
      this.icon_url = message.icon_url;
      this.hint = message.hint;
    }

    /**
     * {@code id = 1;} {@code required string}
     */
    public Builder id(String id) {
      this.id = id;
      return this;
    }

    /**
     * {@code deadline = 2;} {@code required int64}
     */
    public Builder deadline(Long deadline) {
      this.deadline = deadline;
      return this;
    }

    /**
     * {@code cover_url = 3;} {@code optional string}
     */
    public Builder cover_url(String cover_url) {
      this.cover_url = cover_url;
      return this;
    }

    /**
     * {@code title = 4;} {@code optional RichText}
     */
    public Builder title(RichText title) {
      this.title = title;
      return this;
    }

    /**
     * {@code subtitle = 5;} {@code optional RichText}
     */
    public Builder subtitle(RichText subtitle) {
      this.subtitle = subtitle;
      return this;
    }

    /**
     * {@code tip = 6;} {@code repeated KeyValueEntry}
     */
    public Builder tip(List<KeyValueEntry> tip) {
      // Like field and action below, the list is screened with checkForNulls and its return value
      // is kept, so null elements are caught when the list is set.
      this.tip = checkForNulls(tip);
      return this;
    }

    /**
     * {@code field = 7;} {@code repeated KeyValueEntry}
     */
    public Builder field(List<KeyValueEntry> field) {
      this.field = checkForNulls(field);
      return this;
    }

    /**
     * {@code action = 8;} {@code repeated SuggestionAction}
     */
    public Builder action(List<SuggestionAction> action) {
      this.action = checkForNulls(action);
      return this;
    }

    /**
     * {@code weight = 9;} {@code optional int64}
     */
    public Builder weight(Long weight) {
      this.weight = weight;
      return this;
    }

    /**
     * {@code notification_style = 10;} {@code optional int32}
     */
    public Builder notification_style(Integer notification_style) {
      // notification_style and style are independent int32 values, and nothing in the builder ties
      // one to the other.
      this.notification_style = notification_style;
      return this;
    }

    /**
     * {@code style = 11;} {@code optional int32}
     */
    public Builder style(Integer style) {
      this.style = style;
      return this;
    }

    /**
     * {@code scene_id = 12;} {@code optional string}
     */
    public Builder scene_id(String scene_id) {
      this.scene_id = scene_id;
      return this;
    }

    /**
     * {@code icon_url = 13;} {@code optional string}
     */
    public Builder icon_url(String icon_url) {
      this.icon_url = icon_url;
      return this;
    }

    /**
     * {@code hint = 14;} {@code optional string}
     */
    public Builder hint(String hint) {
      this.hint = hint;
      return this;
    }

    @Override
    public Suggestion build() {
      // Fails when id or deadline is still null, so no Suggestion is created. A deadline of 0L
      // passes, because only presence is checked.
      checkRequiredFields();
      return new Suggestion(this);
    }
  }
}
