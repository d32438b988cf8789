package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Extra packages sent along with a v3 log event.
 */
public final class ExtraPackage extends Message {

  @ProtoField(tag = 1)
  public final ContentPackage content_package;

  @ProtoField(tag = 2)
  public final AppStatusPackage app_status_package;

  @ProtoField(tag = 3)
  public final ResourcePackage resource_package;

  @ProtoField(tag = 4)
  public final SnaplockSettingsPackage snaplock_settings_package;

  private ExtraPackage(Builder builder) {
    super(builder);
    this.content_package = builder.content_package;
    this.app_status_package = builder.app_status_package;
    this.resource_package = builder.resource_package;
    this.snaplock_settings_package = builder.snaplock_settings_package;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ExtraPackage)) return false;
    ExtraPackage o = (ExtraPackage) other;
    return equals(content_package, o.content_package)
        && equals(app_status_package, o.app_status_package)
        && equals(resource_package, o.resource_package)
        && equals(snaplock_settings_package, o.snaplock_settings_package);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = content_package != null ? content_package.hashCode() : 0;
      result = result * 37 + (app_status_package != null ? app_status_package.hashCode() : 0);
      result = result * 37 + (resource_package != null ? resource_package.hashCode() : 0);
      result = result * 37 + (snaplock_settings_package != null ? snaplock_settings_package.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ExtraPackage> {
    public ContentPackage content_package;
    public AppStatusPackage app_status_package;
    public ResourcePackage resource_package;
    public SnaplockSettingsPackage snaplock_settings_package;

    public Builder() {
    }

    public Builder(ExtraPackage message) {
      super(message);
      if (message == null) return;
      this.content_package = message.content_package;
      this.app_status_package = message.app_status_package;
      this.resource_package = message.resource_package;
      this.snaplock_settings_package = message.snaplock_settings_package;
    }

    public Builder content_package(ContentPackage content_package) {
      this.content_package = content_package;
      return this;
    }

    public Builder app_status_package(AppStatusPackage app_status_package) {
      this.app_status_package = app_status_package;
      return this;
    }

    public Builder resource_package(ResourcePackage resource_package) {
      this.resource_package = resource_package;
      return this;
    }

    public Builder snaplock_settings_package(SnaplockSettingsPackage snaplock_settings_package) {
      this.snaplock_settings_package = snaplock_settings_package;
      return this;
    }

    @Override
    public ExtraPackage build() {
      return new ExtraPackage(this);
    }
  }
}
