/*
 * Wire protobuf request asking for several scenes at once: a required UserContext naming the user
 * and a repeated list of scene id strings. The Builder gathers both, vets the id list with
 * checkForNulls, and build() runs the required-field check before the private constructor stores
 * the values.
 */
package com.brarofen.photon.proto;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import o.u14fc;

/**
 * 批量获取情景信息请求
 */
public final class BulkSceneRequest extends Message {

  public static final List<String> DEFAULT_SCENE_ID = Collections.emptyList();

  /**
   * 用户标识
   */
  @u14fc(ˊ = 1, ˎ = Message.Label.REQUIRED)
  public final UserContext user_context;

  /**
   * 情景id
   */
  @u14fc(ˊ = 2, ˋ = Message.Datatype.STRING, ˎ = Message.Label.REPEATED)
  public final List<String> scene_id;

  private BulkSceneRequest(Builder builder) {
    super(builder);
    this.user_context = builder.user_context;
    this.scene_id = immutableCopyOf(builder.scene_id);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BulkSceneRequest)) return false;
    BulkSceneRequest o = (BulkSceneRequest) other;
    return equals(user_context, o.user_context)
        && equals(scene_id, o.scene_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = user_context != null ? user_context.hashCode() : 0;
      // With a null user context and ids ["a"], the result is 0*37 + (31*1+97) = 128, since
      // List.hashCode starts at 1 and folds each element as 31*h+e; a null list adds 1 like an
      // empty one.
      result = result * 37 + (scene_id != null ? scene_id.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<BulkSceneRequest> {

    public UserContext user_context;
    public List<String> scene_id;

    public Builder() {
    }

    public Builder(BulkSceneRequest message) {
      super(message);
      // A null message yields an empty builder; otherwise both fields are taken over so the caller
      // can change one and rebuild.
      if (message == null) return;
      this.user_context = message.user_context;
      this.scene_id = copyOf(message.scene_id);
    }

    /**
     * 用户标识
     */
    public Builder user_context(UserContext user_context) {
      this.user_context = user_context;
      return this;
    }

    /**
     * 情景id
     */
    public Builder scene_id(List<String> scene_id) {
      this.scene_id = checkForNulls(scene_id);
      return this;
    }

    @Override
    public BulkSceneRequest build() {
      checkRequiredFields();
      return new BulkSceneRequest(this);
    }
  }
}
