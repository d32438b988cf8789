package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;

/**
 * Immutable Wire message for where an application start came from. The callers set no field, so
 * it carries none.
 */
public final class LaunchSourcePackage extends Message {

  private LaunchSourcePackage(Builder builder) {
    super(builder);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof LaunchSourcePackage;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public static final class Builder extends Message.Builder<LaunchSourcePackage> {

    public Builder() {
    }

    public Builder(LaunchSourcePackage message) {
      super(message);
    }

    @Override
    public LaunchSourcePackage build() {
      return new LaunchSourcePackage(this);
    }
  }
}
