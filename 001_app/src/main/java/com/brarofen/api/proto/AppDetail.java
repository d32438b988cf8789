package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ProtoEnum;

/**
 * App detail: package, texts, install count, platform, its APKs, download and impression data.
 */
public final class AppDetail extends Message {

  public static final String DEFAULT_PACKAGE_NAME = "";
  public static final String DEFAULT_TITLE = "";
  public static final String DEFAULT_DESCRIPTION = "";
  public static final List<String> DEFAULT_TAGLINE = Collections.emptyList();
  public static final String DEFAULT_INSTALLED_COUNT_STR = "";
  public static final String DEFAULT_DETAIL_PARAM = "";
  public static final String DEFAULT_IMPR_URL = "";
  public static final List<ApkDetail> DEFAULT_APK = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String package_name;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String title;

  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String description;

  @ProtoField(tag = 4, type = Datatype.STRING, label = Label.REPEATED)
  public final List<String> tagline;

  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String installed_count_str;

  @ProtoField(tag = 6, type = Datatype.ENUM)
  public final AppPlatform app_platform;

  @ProtoField(tag = 7, type = Datatype.STRING)
  public final String detail_param;

  @ProtoField(tag = 8, type = Datatype.STRING)
  public final String impr_url;

  @ProtoField(tag = 9, label = Label.REPEATED)
  public final List<ApkDetail> apk;

  private AppDetail(Builder builder) {
    super(builder);
    this.package_name = builder.package_name;
    this.title = builder.title;
    this.description = builder.description;
    this.tagline = immutableCopyOf(builder.tagline);
    this.installed_count_str = builder.installed_count_str;
    this.app_platform = builder.app_platform;
    this.detail_param = builder.detail_param;
    this.impr_url = builder.impr_url;
    this.apk = immutableCopyOf(builder.apk);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppDetail)) return false;
    AppDetail o = (AppDetail) other;
    return equals(package_name, o.package_name)
        && equals(title, o.title)
        && equals(description, o.description)
        && equals(tagline, o.tagline)
        && equals(installed_count_str, o.installed_count_str)
        && equals(app_platform, o.app_platform)
        && equals(detail_param, o.detail_param)
        && equals(impr_url, o.impr_url)
        && equals(apk, o.apk);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (package_name != null ? package_name.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (tagline != null ? tagline.hashCode() : 1);
      result = result * 37 + (installed_count_str != null ? installed_count_str.hashCode() : 0);
      result = result * 37 + (app_platform != null ? app_platform.hashCode() : 0);
      result = result * 37 + (detail_param != null ? detail_param.hashCode() : 0);
      result = result * 37 + (impr_url != null ? impr_url.hashCode() : 0);
      result = result * 37 + (apk != null ? apk.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  /**
   * Where the app comes from. The number is the wire value; convert with getValue.
   */
  public enum AppPlatform implements ProtoEnum {
    ANDROID(0),
    IOS(1),
    MEDIA_PRESS(2),
    ;

    private final int value;

    AppPlatform(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<AppDetail> {

    public String package_name;
    public String title;
    public String description;
    public List<String> tagline;
    public String installed_count_str;
    public AppPlatform app_platform;
    public String detail_param;
    public String impr_url;
    public List<ApkDetail> apk;

    public Builder() {
    }

    public Builder(AppDetail message) {
      super(message);
      if (message == null) return;
      this.package_name = message.package_name;
      this.title = message.title;
      this.description = message.description;
      this.tagline = copyOf(message.tagline);
      this.installed_count_str = message.installed_count_str;
      this.app_platform = message.app_platform;
      this.detail_param = message.detail_param;
      this.impr_url = message.impr_url;
      this.apk = copyOf(message.apk);
    }

    public Builder package_name(String package_name) {
      this.package_name = package_name;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder tagline(List<String> tagline) {
      this.tagline = tagline;
      return this;
    }

    public Builder installed_count_str(String installed_count_str) {
      this.installed_count_str = installed_count_str;
      return this;
    }

    public Builder app_platform(AppPlatform app_platform) {
      this.app_platform = app_platform;
      return this;
    }

    public Builder detail_param(String detail_param) {
      this.detail_param = detail_param;
      return this;
    }

    public Builder impr_url(String impr_url) {
      this.impr_url = impr_url;
      return this;
    }

    public Builder apk(List<ApkDetail> apk) {
      this.apk = apk;
      return this;
    }

    @Override
    public AppDetail build() {
      return new AppDetail(this);
    }
  }
}
