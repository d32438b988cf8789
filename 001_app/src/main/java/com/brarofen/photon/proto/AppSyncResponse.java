/*
 * Wire protobuf reply to an app sync request holding one required success flag; the Builder sets
 * it and build() runs the required-field check before constructing the immutable message.
 */
package com.brarofen.photon.proto;

import com.squareup.wire.Message;

import o.u14fc;

/**
 * 同步app信息返回
 */
public final class AppSyncResponse extends Message {

  /**
   * DEFAULT_SUCCESS is only a named default; the constructor does not apply it, so an unset flag
   * stays null.
   */
  public static final Boolean DEFAULT_SUCCESS = false;

  /**
   * 是否成功
   */
  @u14fc(ˊ = 1, ˋ = Message.Datatype.BOOL, ˎ = Message.Label.REQUIRED)
  public final Boolean success;

  private AppSyncResponse(Builder builder) {
    super(builder);
    this.success = builder.success;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppSyncResponse)) return false;
    AppSyncResponse o = (AppSyncResponse) other;
    return equals(success, o.success);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Boolean.hashCode gives 1231 for true and 1237 for false, so only an unset flag yields 0,
      // and that 0 is recomputed on every call because 0 marks the cache as empty.
      result = success != null ? success.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<AppSyncResponse> {

    public Boolean success;

    public Builder() {
    }

    public Builder(AppSyncResponse message) {
      super(message);
      if (message == null) return;
      this.success = message.success;
    }

    /**
     * 是否成功
     */
    public Builder success(Boolean success) {
      this.success = success;
      return this;
    }

    @Override
    public AppSyncResponse build() {
      checkRequiredFields();
      return new AppSyncResponse(this);
    }
  }
}
