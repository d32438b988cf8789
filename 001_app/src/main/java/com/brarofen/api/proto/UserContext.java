package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * The device state a scene request carries, taken from the user-data snapshot: who asks (udid),
 * when, where (latitude/longitude in coordinate_type), the network and Wi-Fi access points in
 * view, and screen, battery and foreground app. Kinds the snapshot lacks stay unset.
 */
public final class UserContext extends Message {

  public static final String DEFAULT_UDID = "";
  public static final Long DEFAULT_TIMESTAMP = 0L;
  public static final Double DEFAULT_LATITUDE = 0.0D;
  public static final Double DEFAULT_LONGITUDE = 0.0D;
  public static final String DEFAULT_COORDINATE_TYPE = "";
  public static final Integer DEFAULT_NETWORK_TYPE = 0;
  public static final String DEFAULT_SSID = "";
  public static final List<String> DEFAULT_BSSID = Collections.emptyList();
  public static final Boolean DEFAULT_SCREEN_ON = false;
  public static final Boolean DEFAULT_CHARGING = false;
  public static final Integer DEFAULT_BATTERY = 0;
  public static final String DEFAULT_FOREGROUND_PACKAGE = "";

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String udid;

  @ProtoField(tag = 2, type = Datatype.INT64)
  public final Long timestamp;

  @ProtoField(tag = 3, type = Datatype.DOUBLE)
  public final Double latitude;

  @ProtoField(tag = 4, type = Datatype.DOUBLE)
  public final Double longitude;

  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String coordinate_type;

  @ProtoField(tag = 6, type = Datatype.INT32)
  public final Integer network_type;

  @ProtoField(tag = 7, type = Datatype.STRING)
  public final String ssid;

  @ProtoField(tag = 8, type = Datatype.STRING, label = Label.REPEATED)
  public final List<String> bssid;

  @ProtoField(tag = 9, type = Datatype.BOOL)
  public final Boolean screen_on;

  @ProtoField(tag = 10, type = Datatype.BOOL)
  public final Boolean charging;

  @ProtoField(tag = 11, type = Datatype.INT32)
  public final Integer battery;

  @ProtoField(tag = 12, type = Datatype.STRING)
  public final String foreground_package;

  private UserContext(Builder builder) {
    super(builder);
    this.udid = builder.udid;
    this.timestamp = builder.timestamp;
    this.latitude = builder.latitude;
    this.longitude = builder.longitude;
    this.coordinate_type = builder.coordinate_type;
    this.network_type = builder.network_type;
    this.ssid = builder.ssid;
    this.bssid = immutableCopyOf(builder.bssid);
    this.screen_on = builder.screen_on;
    this.charging = builder.charging;
    this.battery = builder.battery;
    this.foreground_package = builder.foreground_package;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserContext)) return false;
    UserContext o = (UserContext) other;
    return equals(udid, o.udid)
        && equals(timestamp, o.timestamp)
        && equals(latitude, o.latitude)
        && equals(longitude, o.longitude)
        && equals(coordinate_type, o.coordinate_type)
        && equals(network_type, o.network_type)
        && equals(ssid, o.ssid)
        && equals(bssid, o.bssid)
        && equals(screen_on, o.screen_on)
        && equals(charging, o.charging)
        && equals(battery, o.battery)
        && equals(foreground_package, o.foreground_package);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (udid != null ? udid.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
      result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
      result = result * 37 + (coordinate_type != null ? coordinate_type.hashCode() : 0);
      result = result * 37 + (network_type != null ? network_type.hashCode() : 0);
      result = result * 37 + (ssid != null ? ssid.hashCode() : 0);
      result = result * 37 + (bssid != null ? bssid.hashCode() : 1);
      result = result * 37 + (screen_on != null ? screen_on.hashCode() : 0);
      result = result * 37 + (charging != null ? charging.hashCode() : 0);
      result = result * 37 + (battery != null ? battery.hashCode() : 0);
      result = result * 37 + (foreground_package != null ? foreground_package.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UserContext> {

    public String udid;
    public Long timestamp;
    public Double latitude;
    public Double longitude;
    public String coordinate_type;
    public Integer network_type;
    public String ssid;
    public List<String> bssid;
    public Boolean screen_on;
    public Boolean charging;
    public Integer battery;
    public String foreground_package;

    public Builder() {
    }

    public Builder(UserContext message) {
      super(message);
      if (message == null) return;
      this.udid = message.udid;
      this.timestamp = message.timestamp;
      this.latitude = message.latitude;
      this.longitude = message.longitude;
      this.coordinate_type = message.coordinate_type;
      this.network_type = message.network_type;
      this.ssid = message.ssid;
      this.bssid = copyOf(message.bssid);
      this.screen_on = message.screen_on;
      this.charging = message.charging;
      this.battery = message.battery;
      this.foreground_package = message.foreground_package;
    }

    public Builder udid(String udid) {
      this.udid = udid;
      return this;
    }

    public Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder latitude(Double latitude) {
      this.latitude = latitude;
      return this;
    }

    public Builder longitude(Double longitude) {
      this.longitude = longitude;
      return this;
    }

    public Builder coordinate_type(String coordinate_type) {
      this.coordinate_type = coordinate_type;
      return this;
    }

    public Builder network_type(Integer network_type) {
      this.network_type = network_type;
      return this;
    }

    public Builder ssid(String ssid) {
      this.ssid = ssid;
      return this;
    }

    public Builder bssid(List<String> bssid) {
      this.bssid = checkForNulls(bssid);
      return this;
    }

    public Builder screen_on(Boolean screen_on) {
      this.screen_on = screen_on;
      return this;
    }

    public Builder charging(Boolean charging) {
      this.charging = charging;
      return this;
    }

    public Builder battery(Integer battery) {
      this.battery = battery;
      return this;
    }

    public Builder foreground_package(String foreground_package) {
      this.foreground_package = foreground_package;
      return this;
    }

    @Override
    public UserContext build() {
      return new UserContext(this);
    }
  }
}
