package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One APK of an app: where to download it, its checksum, version, size, and whether it suits the device.
 */
public final class ApkDetail extends Message {

  public static final String DEFAULT_MD5 = "";
  public static final Integer DEFAULT_VERSION_CODE = 0;
  public static final Integer DEFAULT_BYTES_ = 0;
  public static final Integer DEFAULT_COMPATIBLE = 0;

  @ProtoField(tag = 1)
  public final DownloadUrl download_url;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String md5;

  @ProtoField(tag = 3, type = Datatype.INT32)
  public final Integer version_code;

  @ProtoField(tag = 4, type = Datatype.INT32)
  public final Integer bytes_;

  @ProtoField(tag = 5, type = Datatype.INT32)
  public final Integer compatible;

  private ApkDetail(Builder builder) {
    super(builder);
    this.download_url = builder.download_url;
    this.md5 = builder.md5;
    this.version_code = builder.version_code;
    this.bytes_ = builder.bytes_;
    this.compatible = builder.compatible;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ApkDetail)) return false;
    ApkDetail o = (ApkDetail) other;
    return equals(download_url, o.download_url)
        && equals(md5, o.md5)
        && equals(version_code, o.version_code)
        && equals(bytes_, o.bytes_)
        && equals(compatible, o.compatible);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (download_url != null ? download_url.hashCode() : 0);
      result = result * 37 + (md5 != null ? md5.hashCode() : 0);
      result = result * 37 + (version_code != null ? version_code.hashCode() : 0);
      result = result * 37 + (bytes_ != null ? bytes_.hashCode() : 0);
      result = result * 37 + (compatible != null ? compatible.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ApkDetail> {

    public DownloadUrl download_url;
    public String md5;
    public Integer version_code;
    public Integer bytes_;
    public Integer compatible;

    public Builder() {
    }

    public Builder(ApkDetail message) {
      super(message);
      if (message == null) return;
      this.download_url = message.download_url;
      this.md5 = message.md5;
      this.version_code = message.version_code;
      this.bytes_ = message.bytes_;
      this.compatible = message.compatible;
    }

    public Builder download_url(DownloadUrl download_url) {
      this.download_url = download_url;
      return this;
    }

    public Builder md5(String md5) {
      this.md5 = md5;
      return this;
    }

    public Builder version_code(Integer version_code) {
      this.version_code = version_code;
      return this;
    }

    public Builder bytes_(Integer bytes_) {
      this.bytes_ = bytes_;
      return this;
    }

    public Builder compatible(Integer compatible) {
      this.compatible = compatible;
      return this;
    }

    @Override
    public ApkDetail build() {
      return new ApkDetail(this);
    }
  }
}
