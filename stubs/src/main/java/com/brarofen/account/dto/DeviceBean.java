// Stand-in for the account (sign-in) SDK's com.brarofen.account.dto.DeviceBean (not available here): device facts sent to the sign-in service.
package com.brarofen.account.dto;

public class DeviceBean {

  private String brand;
  private String model;
  private String udid;
  private String sdk;
  private String source;
  private String versionCode;
  private String versionName;

  public void setBrand(String brand) {
    this.brand = brand;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public void setUdid(String udid) {
    this.udid = udid;
  }

  public void setSdk(String sdk) {
    this.sdk = sdk;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setVersionCode(String versionCode) {
    this.versionCode = versionCode;
  }

  public void setVersionName(String versionName) {
    this.versionName = versionName;
  }
}
