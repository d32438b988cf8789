package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

/**
 * The provider of a logged item: package name, provider name, content sub type, whether it can be downloaded, how it is hosted, and the URI it opens.
 */
public final class ResourcePackage extends Message {

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String identity;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String provider_name;

  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String sub_type;

  @ProtoField(tag = 4, type = Message.Datatype.BOOL)
  public final Boolean can_download;

  @ProtoField(tag = 5, type = Message.Datatype.ENUM)
  public final Type type;

  @ProtoField(tag = 6, type = Message.Datatype.STRING)
  public final String app_uri;

  private ResourcePackage(Builder builder) {
    super(builder);
    this.identity = builder.identity;
    this.provider_name = builder.provider_name;
    this.sub_type = builder.sub_type;
    this.can_download = builder.can_download;
    this.type = builder.type;
    this.app_uri = builder.app_uri;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResourcePackage)) return false;
    ResourcePackage o = (ResourcePackage) other;
    return equals(identity, o.identity)
        && equals(provider_name, o.provider_name)
        && equals(sub_type, o.sub_type)
        && equals(can_download, o.can_download)
        && equals(type, o.type)
        && equals(app_uri, o.app_uri);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = identity != null ? identity.hashCode() : 0;
      result = result * 37 + (provider_name != null ? provider_name.hashCode() : 0);
      result = result * 37 + (sub_type != null ? sub_type.hashCode() : 0);
      result = result * 37 + (can_download != null ? can_download.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (app_uri != null ? app_uri.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public enum Type implements ProtoEnum {
    WDJ_HOSTED(0),
    PARTNER_PRIVATE(1),
    USER(2);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<ResourcePackage> {
    public String identity;
    public String provider_name;
    public String sub_type;
    public Boolean can_download;
    public Type type;
    public String app_uri;

    public Builder() {
    }

    public Builder(ResourcePackage message) {
      super(message);
      if (message == null) return;
      this.identity = message.identity;
      this.provider_name = message.provider_name;
      this.sub_type = message.sub_type;
      this.can_download = message.can_download;
      this.type = message.type;
      this.app_uri = message.app_uri;
    }

    public Builder identity(String identity) {
      this.identity = identity;
      return this;
    }

    public Builder provider_name(String provider_name) {
      this.provider_name = provider_name;
      return this;
    }

    public Builder sub_type(String sub_type) {
      this.sub_type = sub_type;
      return this;
    }

    public Builder can_download(Boolean can_download) {
      this.can_download = can_download;
      return this;
    }

    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    public Builder app_uri(String app_uri) {
      this.app_uri = app_uri;
      return this;
    }

    @Override
    public ResourcePackage build() {
      return new ResourcePackage(this);
    }
  }
}
