/*
 * Wire protobuf request that sends a list of AppInfo entries for a user id (udid), together with
 * an Operation saying whether to add, delete or replace them. The Builder collects the three
 * fields and screens the app list with checkForNulls. build() runs the required-field check before
 * the private constructor fixes the values, and equals and hashCode compare all three fields.
 */
package com.brarofen.photon.proto;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import o.u14f9;
import o.u14fc;

/**
 * 同步app信息请求
 */
public final class AppSyncRequest extends Message {

  public static final String DEFAULT_UDID = "";
  public static final Operation DEFAULT_OPERATION = Operation.ADD;
  public static final List<AppInfo> DEFAULT_APP = Collections.emptyList();

  /**
   * 用户标识
   */
  @u14fc(ˊ = 1, ˋ = Message.Datatype.STRING, ˎ = Message.Label.REQUIRED)
  public final String udid;

  /**
   * 操作类型，0：添加，1：删除，2：覆盖
   */
  @u14fc(ˊ = 2, ˋ = Message.Datatype.ENUM, ˎ = Message.Label.REQUIRED)
  public final Operation operation;

  /**
   * app信息
   */
  @u14fc(ˊ = 3, ˎ = Message.Label.REPEATED)
  public final List<AppInfo> app;

  private AppSyncRequest(Builder builder) {
    super(builder);
    this.udid = builder.udid;
    this.operation = builder.operation;
    this.app = immutableCopyOf(builder.app);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppSyncRequest)) return false;
    AppSyncRequest o = (AppSyncRequest) other;
    return equals(udid, o.udid)
        && equals(operation, o.operation)
        && equals(app, o.app);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = udid != null ? udid.hashCode() : 0;
      result = result * 37 + (operation != null ? operation.hashCode() : 0);
      // A null app list adds 1 rather than 0, the same value List.hashCode gives an empty list, so
      // an unset and an empty list hash alike; the result is cached and recomputed only while it
      // is 0.
      result = result * 37 + (app != null ? app.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static enum Operation implements u14f9 {
    /**
     * 添加
     */
    ADD(0),

    /**
     * 删除
     */
    DELETE(1),

    /**
     * 覆盖
     */
    REPLACE(2);

    /**
     * The number getValue reports is set explicitly per constant, so reordering the constants
     * would not change ADD=0, DELETE=1 or REPLACE=2 as it would with ordinal().
     */
    private final int value;

    private Operation(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<AppSyncRequest> {

    public String udid;
    public Operation operation;
    public List<AppInfo> app;

    public Builder() {
    }

    public Builder(AppSyncRequest message) {
      super(message);
      if (message == null) return;
      this.udid = message.udid;
      this.operation = message.operation;
      this.app = copyOf(message.app);
    }

    /**
     * 用户标识
     */
    public Builder udid(String udid) {
      this.udid = udid;
      return this;
    }

    /**
     * 操作类型，0：添加，1：删除，2：覆盖
     */
    public Builder operation(Operation operation) {
      this.operation = operation;
      return this;
    }

    /**
     * app信息
     */
    public Builder app(List<AppInfo> app) {
      // checkForNulls from the base builder vets the list for null elements before it is stored.
      this.app = checkForNulls(app);
      return this;
    }

    @Override
    public AppSyncRequest build() {
      checkRequiredFields();
      return new AppSyncRequest(this);
    }
  }
}
