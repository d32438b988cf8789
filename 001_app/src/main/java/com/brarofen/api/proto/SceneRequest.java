package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Asks the server for the current state of scenes. An empty scene_id list asks for every scene
 * the server holds for this user (a refetch).
 */
public final class SceneRequest extends Message {

  public static final Integer DEFAULT_PB_VERSION = 0;
  public static final List<Long> DEFAULT_SCENE_ID = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
  public final Integer pb_version;

  @ProtoField(tag = 2)
  public final UserContext context;

  @ProtoField(tag = 3, type = Datatype.INT64, label = Label.REPEATED)
  public final List<Long> scene_id;

  private SceneRequest(Builder builder) {
    super(builder);
    this.pb_version = builder.pb_version;
    this.context = builder.context;
    this.scene_id = immutableCopyOf(builder.scene_id);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SceneRequest)) return false;
    SceneRequest o = (SceneRequest) other;
    return equals(pb_version, o.pb_version)
        && equals(context, o.context)
        && equals(scene_id, o.scene_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (pb_version != null ? pb_version.hashCode() : 0);
      result = result * 37 + (context != null ? context.hashCode() : 0);
      result = result * 37 + (scene_id != null ? scene_id.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SceneRequest> {

    public Integer pb_version;
    public UserContext context;
    public List<Long> scene_id;

    public Builder() {
    }

    public Builder(SceneRequest message) {
      super(message);
      if (message == null) return;
      this.pb_version = message.pb_version;
      this.context = message.context;
      this.scene_id = copyOf(message.scene_id);
    }

    public Builder pb_version(Integer pb_version) {
      this.pb_version = pb_version;
      return this;
    }

    public Builder context(UserContext context) {
      this.context = context;
      return this;
    }

    public Builder scene_id(List<Long> scene_id) {
      this.scene_id = checkForNulls(scene_id);
      return this;
    }

    @Override
    public SceneRequest build() {
      checkRequiredFields();
      return new SceneRequest(this);
    }
  }
}
