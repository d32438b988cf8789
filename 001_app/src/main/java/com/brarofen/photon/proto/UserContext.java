/*
 * Context message carrying a udid string together with network, device and device-status packages.
 * All four are marked REQUIRED, and build() checks them before the message is constructed; equals
 * and hashCode cover the same four fields in declaration order.
 */
package com.brarofen.photon.proto;

import com.squareup.wire.Message;

import o.u14fc;

public final class UserContext extends Message {
  public static final String DEFAULT_UDID = "";

  @u14fc(ˊ = 1, ˋ = Datatype.STRING, ˎ = Label.REQUIRED)
  public final String udid;

  @u14fc(ˊ = 2, ˎ = Label.REQUIRED)
  public final NetworkPackage network;

  @u14fc(ˊ = 3, ˎ = Label.REQUIRED)
  public final DevicePackage device;

  @u14fc(ˊ = 4, ˎ = Label.REQUIRED)
  public final DeviceStatusPackage device_status;

  /**
   * Stores the builder's current references; the nested package messages are held as given.
   */
  private UserContext(Builder builder) {
    super(builder);
    this.udid = builder.udid;
    this.network = builder.network;
    this.device = builder.device;
    this.device_status = builder.device_status;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UserContext)) return false;
    UserContext other = (UserContext) o;
    return equals(udid, other.udid)
        && equals(network, other.network)
        && equals(device, other.device)
        && equals(device_status, other.device_status);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Each later field multiplies the running hash by 37. With udid "a" (hash 97) and the rest
      // null, the result is 97 × 37³ = 4913341.
      result = udid != null ? udid.hashCode() : 0;
      result = result * 37 + (network != null ? network.hashCode() : 0);
      result = result * 37 + (device != null ? device.hashCode() : 0);
      result = result * 37 + (device_status != null ? device_status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<UserContext> {
    public String udid;

    public NetworkPackage network;

    public DevicePackage device;

    public DeviceStatusPackage device_status;

    public Builder() {
    }

    public Builder(UserContext message) {
      super(message);
      // A null message leaves every field unset, so all four must be supplied before build().
      if (message == null) return;
      this.udid = message.udid;
      this.network = message.network;
      this.device = message.device;
      this.device_status = message.device_status;
    }

    public Builder udid(String udid) {
      this.udid = udid;
      return this;
    }

    public Builder network(NetworkPackage network) {
      this.network = network;
      return this;
    }

    public Builder device(DevicePackage device) {
      this.device = device;
      return this;
    }

    public Builder device_status(DeviceStatusPackage device_status) {
      this.device_status = device_status;
      return this;
    }

    @Override
    public UserContext build() {
      // Checked before construction, so a UserContext with an unset required field is never
      // created by this builder.
      checkRequiredFields();
      return new UserContext(this);
    }
  }
}
