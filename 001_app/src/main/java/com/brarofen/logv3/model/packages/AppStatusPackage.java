package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

/**
 * State of an app when a download or install is logged: installed or not, its version code, whether it was a pre-download, and whether the user or the app chose it.
 */
public final class AppStatusPackage extends Message {

  @ProtoField(tag = 1, type = Message.Datatype.BOOL)
  public final Boolean is_installed;

  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public final Integer app_version_code;

  @ProtoField(tag = 3, type = Message.Datatype.BOOL)
  public final Boolean is_predownload;

  @ProtoField(tag = 4, type = Message.Datatype.ENUM)
  public final Pattern pattern;

  private AppStatusPackage(Builder builder) {
    super(builder);
    this.is_installed = builder.is_installed;
    this.app_version_code = builder.app_version_code;
    this.is_predownload = builder.is_predownload;
    this.pattern = builder.pattern;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AppStatusPackage)) return false;
    AppStatusPackage o = (AppStatusPackage) other;
    return equals(is_installed, o.is_installed)
        && equals(app_version_code, o.app_version_code)
        && equals(is_predownload, o.is_predownload)
        && equals(pattern, o.pattern);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = is_installed != null ? is_installed.hashCode() : 0;
      result = result * 37 + (app_version_code != null ? app_version_code.hashCode() : 0);
      result = result * 37 + (is_predownload != null ? is_predownload.hashCode() : 0);
      result = result * 37 + (pattern != null ? pattern.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public enum Pattern implements ProtoEnum {
    AUTO(0),
    MANUAL(1);

    private final int value;

    Pattern(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<AppStatusPackage> {
    public Boolean is_installed;
    public Integer app_version_code;
    public Boolean is_predownload;
    public Pattern pattern;

    public Builder() {
    }

    public Builder(AppStatusPackage message) {
      super(message);
      if (message == null) return;
      this.is_installed = message.is_installed;
      this.app_version_code = message.app_version_code;
      this.is_predownload = message.is_predownload;
      this.pattern = message.pattern;
    }

    public Builder is_installed(Boolean is_installed) {
      this.is_installed = is_installed;
      return this;
    }

    public Builder app_version_code(Integer app_version_code) {
      this.app_version_code = app_version_code;
      return this;
    }

    public Builder is_predownload(Boolean is_predownload) {
      this.is_predownload = is_predownload;
      return this;
    }

    public Builder pattern(Pattern pattern) {
      this.pattern = pattern;
      return this;
    }

    @Override
    public AppStatusPackage build() {
      return new AppStatusPackage(this);
    }
  }
}
