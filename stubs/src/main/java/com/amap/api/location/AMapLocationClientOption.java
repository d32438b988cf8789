// Stand-in for AMap's location SDK class com.amap.api.location.AMapLocationClientOption (the SDK is
// not served): only the members the app calls. ˊ(long) is the interval; the two boolean setters are
// kept as given (the stand-in client does not use them).
package com.amap.api.location;

public class AMapLocationClientOption {

  public enum AMapLocationMode {
    Battery_Saving, Device_Sensors, Hight_Accuracy
  }

  AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
  long interval = 2000;
  boolean flagB;
  boolean flagA;

  public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
    this.mode = mode;
    return this;
  }

  public AMapLocationClientOption ˊ(long interval) {
    this.interval = interval;
    return this;
  }

  public AMapLocationClientOption ˋ(boolean value) {
    flagB = value;
    return this;
  }

  public AMapLocationClientOption ˊ(boolean value) {
    flagA = value;
    return this;
  }

  public AMapLocationMode getLocationMode() {
    return mode;
  }

  public long getInterval() {
    return interval;
  }
}
