/*
 * Wire protobuf reply carrying the scene entries for a bulk scene request as a repeated SceneEntry
 * list. Unlike the request, build() calls no required-field check, and its only field is repeated
 * with no required label, so an empty reply can always be built.
 */
package com.brarofen.photon.proto;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ProtoField;

/**
 * 批量获取情景信息返回
 */
public final class BulkSceneResponse extends Message {

  public static final List<SceneEntry> DEFAULT_ENTRY = Collections.emptyList();

  @ProtoField(tag = 1, label = Message.Label.REPEATED)
  public final List<SceneEntry> entry;

  private BulkSceneResponse(Builder builder) {
    super(builder);
    this.entry = immutableCopyOf(builder.entry);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BulkSceneResponse)) return false;
    BulkSceneResponse o = (BulkSceneResponse) other;
    return equals(entry, o.entry);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // An unset list contributes 1, the same value List.hashCode gives an empty list, so both
      // hash to 1; a filled list folds its elements as 31*h+e.
      result = entry != null ? entry.hashCode() : 1;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<BulkSceneResponse> {

    public List<SceneEntry> entry;

    public Builder() {
    }

    public Builder(BulkSceneResponse message) {
      super(message);
      if (message == null) return;
      this.entry = copyOf(message.entry);
    }

    /**
     * Null elements are screened by checkForNulls before the list is kept.
     */
    public Builder entry(List<SceneEntry> entry) {
      this.entry = checkForNulls(entry);
      return this;
    }

    @Override
    public BulkSceneResponse build() {
      return new BulkSceneResponse(this);
    }
  }
}
