/*
 * Protobuf enum for what started the clean; its single constant has wire number 1.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.ProtoEnum;

public enum FastCleanPackage$Source
  implements ProtoEnum
{
  INITIATIVE(1);

  private final int value;

  private FastCleanPackage$Source(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return this.value;
  }
}
