package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

/**
 * A logged download: how its file is verified.
 */
public final class DownloadPackage extends Message {

  @ProtoField(tag = 1, type = Message.Datatype.ENUM)
  public final VerifyType verify_type;

  private DownloadPackage(Builder builder) {
    super(builder);
    this.verify_type = builder.verify_type;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DownloadPackage)) return false;
    DownloadPackage o = (DownloadPackage) other;
    return equals(verify_type, o.verify_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = verify_type != null ? verify_type.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public enum VerifyType implements ProtoEnum {
    NONE(0);

    private final int value;

    VerifyType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<DownloadPackage> {
    public VerifyType verify_type;

    public Builder() {
    }

    public Builder(DownloadPackage message) {
      super(message);
      if (message == null) return;
      this.verify_type = message.verify_type;
    }

    public Builder verify_type(VerifyType verify_type) {
      this.verify_type = verify_type;
      return this;
    }

    @Override
    public DownloadPackage build() {
      return new DownloadPackage(this);
    }
  }
}
