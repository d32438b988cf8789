/*
 * Immutable protobuf message that ties a required valid flag and scene_id to an optional embedded
 * Scene and a repeated list of Suggestion messages. It is created through its Builder, whose
 * build() rejects a builder missing valid or scene_id. The nested Scene and Suggestion messages
 * take part in this message's equals and hashCode through their own implementations.
 */
package com.brarofen.photon.proto;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ProtoField;

public final class SceneEntry extends Message {

  /**
   * These defaults are not applied by the builder: an unset scene stays null and an empty
   * suggestion list is produced only by the list helpers. valid can never fall back to its
   * default, since build() requires it.
   */
  public static final Boolean DEFAULT_VALID = false;
  public static final String DEFAULT_SCENE_ID = "";
  public static final List<Suggestion> DEFAULT_SUGGESTION = Collections.emptyList();

  /**
   * {@code valid = 1;} {@code required bool}
   */
  @ProtoField(tag = 1, type = Message.Datatype.BOOL, label = Message.Label.REQUIRED)
  public final Boolean valid;

  /**
   * {@code scene_id = 2;} {@code required string}
   */
  @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
  public final String scene_id;

  /**
   * {@code scene = 3;} {@code optional Scene}
   */
  @ProtoField(tag = 3)
  public final Scene scene;

  /**
   * {@code suggestion = 4;} {@code repeated Suggestion}
   */
  @ProtoField(tag = 4, label = Message.Label.REPEATED)
  public final List<Suggestion> suggestion;

  private SceneEntry(Builder builder) {
    super(builder);
    this.valid = builder.valid;
    this.scene_id = builder.scene_id;
    // The nested Scene is kept by reference. It has only final fields, so sharing it between
    // builder and message needs no copy.
    this.scene = builder.scene;
    this.suggestion = immutableCopyOf(builder.suggestion);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof SceneEntry)) {
      return false;
    }
    SceneEntry o = (SceneEntry) other;
    // Two entries match only if their Scene values are equal field by field and every Suggestion
    // matches in the same order.
    return equals(valid, o.valid)
        && equals(scene_id, o.scene_id)
        && equals(scene, o.scene)
        && equals(suggestion, o.suggestion);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = valid != null ? valid.hashCode() : 0;
      result = result * 37 + (scene_id != null ? scene_id.hashCode() : 0);
      result = result * 37 + (scene != null ? scene.hashCode() : 0);
      // A null list adds 1, the same as an empty List's hash. Example: valid true (hash 1231), the
      // other fields null and an empty suggestion list give ((1231 * 37 + 0) * 37 + 0) * 37 + 1 =
      // 62353844.
      result = result * 37 + (suggestion != null ? suggestion.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SceneEntry> {

    public Boolean valid;
    public String scene_id;
    public Scene scene;
    public List<Suggestion> suggestion;

    public Builder() {
    }

    /**
     * A null message leaves every field null. suggestion goes through copyOf while scene is shared
     * by reference.
     */
    public Builder(SceneEntry message) {
      super(message);
      if (message == null) {
        return;
      }
      this.valid = message.valid;
      this.scene_id = message.scene_id;
      this.scene = message.scene;
      this.suggestion = copyOf(message.suggestion);
    }

    /**
     * {@code valid = 1;} {@code required bool}
     */
    public Builder valid(Boolean valid) {
      this.valid = valid;
      return this;
    }

    /**
     * {@code scene_id = 2;} {@code required string}
     */
    public Builder scene_id(String scene_id) {
      this.scene_id = scene_id;
      return this;
    }

    /**
     * {@code scene = 3;} {@code optional Scene}
     */
    public Builder scene(Scene scene) {
      this.scene = scene;
      return this;
    }

    /**
     * {@code suggestion = 4;} {@code repeated Suggestion}
     */
    public Builder suggestion(List<Suggestion> suggestion) {
      // The list is screened with checkForNulls before being kept, so null Suggestion elements
      // surface when set rather than later.
      this.suggestion = checkForNulls(suggestion);
      return this;
    }

    @Override
    public SceneEntry build() {
      // valid and scene_id must both be non-null here. A valid of false still passes, since only
      // presence is checked.
      checkRequiredFields();
      return new SceneEntry(this);
    }
  }
}
