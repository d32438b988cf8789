/*
 * Wire protobuf message reporting a device's status: an integer velocity, a Coordinate position
 * and a 64-bit timestamp, all optional. The Builder sets each field independently, and build()
 * constructs the message with no required-field check, so any combination of set fields, including
 * none, is accepted.
 */
package com.brarofen.photon.proto;

import com.squareup.wire.Message;

import o.u14fc;

/**
 * 设备状态
 */
public final class DeviceStatusPackage extends Message {

  /**
   * These defaults are not applied by the constructor; an unset field stays null in the built
   * message.
   */
  public static final Integer DEFAULT_VELOCITY = 0;
  public static final Long DEFAULT_TIMESTAMP = 0L;

  /**
   * 速度
   */
  @u14fc(ˊ = 1, ˋ = Message.Datatype.INT32)
  public final Integer velocity;

  /**
   * 位置信息
   */
  @u14fc(ˊ = 2)
  public final Coordinate coordinate;

  /**
   * 时间戳
   */
  @u14fc(ˊ = 3, ˋ = Message.Datatype.INT64)
  public final Long timestamp;

  private DeviceStatusPackage(Builder builder) {
    super(builder);
    this.velocity = builder.velocity;
    this.coordinate = builder.coordinate;
    this.timestamp = builder.timestamp;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeviceStatusPackage)) return false;
    DeviceStatusPackage o = (DeviceStatusPackage) other;
    // Equality compares the three fields only; the cached hash takes no part in it.
    return equals(velocity, o.velocity)
        && equals(coordinate, o.coordinate)
        && equals(timestamp, o.timestamp);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Velocity 3, no coordinate and timestamp 0 give 3, then 3*37+0 = 111, then 111*37+0 = 4107;
      // a null field adds 0, exactly as a zero velocity or timestamp would.
      result = velocity != null ? velocity.hashCode() : 0;
      result = result * 37 + (coordinate != null ? coordinate.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<DeviceStatusPackage> {

    public Integer velocity;
    public Coordinate coordinate;
    public Long timestamp;

    public Builder() {
    }

    public Builder(DeviceStatusPackage message) {
      super(message);
      if (message == null) return;
      this.velocity = message.velocity;
      this.coordinate = message.coordinate;
      this.timestamp = message.timestamp;
    }

    /**
     * 速度
     */
    public Builder velocity(Integer velocity) {
      this.velocity = velocity;
      return this;
    }

    /**
     * 位置信息
     */
    public Builder coordinate(Coordinate coordinate) {
      this.coordinate = coordinate;
      return this;
    }

    /**
     * 时间戳
     */
    public Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @Override
    public DeviceStatusPackage build() {
      return new DeviceStatusPackage(this);
    }
  }
}
