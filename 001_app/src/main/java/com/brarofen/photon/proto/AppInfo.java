/*
 * Immutable Wire protobuf message carrying an app's package name and version code, both marked
 * required. Values are set on the nested Builder and then placed in final fields by build(), which
 * first runs the base builder's required-field check. A Builder can also be seeded from an
 * existing message, so a caller can change one field and rebuild.
 */
package com.brarofen.photon.proto;

import com.squareup.wire.Message;

import o.u14fc;

/**
 * app信息
 */
public final class AppInfo extends Message {

  public static final String DEFAULT_PACKAGE_NAME = "";
  public static final Long DEFAULT_VERSION_CODE = 0L;

  /**
   * 包名
   */
  @u14fc(ˊ = 1, ˋ = Message.Datatype.STRING, ˎ = Message.Label.REQUIRED)
  public final String package_name;

  /**
   * 版本号
   */
  @u14fc(ˊ = 2, ˋ = Message.Datatype.INT64, ˎ = Message.Label.REQUIRED)
  public final Long version_code;

  private AppInfo(Builder builder) {
    super(builder);
    this.package_name = builder.package_name;
    this.version_code = builder.version_code;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppInfo)) return false;
    AppInfo o = (AppInfo) other;
    return equals(package_name, o.package_name)
        && equals(version_code, o.version_code);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; package
    // "a" and version 5 give 97*37+5 = 3594, and a true hash of 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = package_name != null ? package_name.hashCode() : 0;
      result = result * 37 + (version_code != null ? version_code.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<AppInfo> {

    public String package_name;
    public Long version_code;

    public Builder() {
    }

    public Builder(AppInfo message) {
      super(message);
      // A null message leaves an empty builder instead of failing.
      if (message == null) return;
      this.package_name = message.package_name;
      this.version_code = message.version_code;
    }

    /**
     * 包名
     */
    public Builder package_name(String package_name) {
      this.package_name = package_name;
      return this;
    }

    /**
     * 版本号
     */
    public Builder version_code(Long version_code) {
      this.version_code = version_code;
      return this;
    }

    @Override
    public AppInfo build() {
      checkRequiredFields();
      return new AppInfo(this);
    }
  }
}
