/*
 * Response message wrapping a single optional SceneEntry, with a Builder that applies no
 * required-field check.
 */
package com.brarofen.photon.proto;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

public final class TriggerSceneResponse extends Message {
  @ProtoField(tag = 1) public final SceneEntry entry;

  private TriggerSceneResponse(Builder builder) {
    super(builder);
    this.entry = builder.entry;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TriggerSceneResponse)) return false;
    TriggerSceneResponse other = (TriggerSceneResponse) o;
    return equals(entry, other.entry);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash is just entry.hashCode(), or 0 for a null entry; 0 is never cached, so it is
      // recomputed each time.
      result = entry != null ? entry.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<TriggerSceneResponse> {
    public SceneEntry entry;

    public Builder() {
    }

    public Builder(TriggerSceneResponse message) {
      super(message);
      // A null message leaves entry null.
      if (message == null) return;
      this.entry = message.entry;
    }

    public Builder entry(SceneEntry entry) {
      this.entry = entry;
      return this;
    }

    @Override
    public TriggerSceneResponse build() {
      // entry is optional, so an empty builder produces a response whose entry is null.
      return new TriggerSceneResponse(this);
    }
  }
}
