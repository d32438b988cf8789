/*
 * Protobuf enum for the kind of object cleaned, normal or deep, each constant with its wire
 * number.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.ProtoEnum;

public enum FastCleanPackage$ObjectType
  implements ProtoEnum
{
  OBJ_NORMAL(1),
  OBJ_DEEP(2);

  private final int value;

  private FastCleanPackage$ObjectType(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return this.value;
  }
}
