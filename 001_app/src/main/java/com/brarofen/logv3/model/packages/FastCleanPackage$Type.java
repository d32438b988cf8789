/*
 * Protobuf enum for the clean type, with four constants numbered one to four on the wire.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.ProtoEnum;

public enum FastCleanPackage$Type
  implements ProtoEnum
{
  FRONT(1),
  BACK(2),
  NORMAL(3),
  DEEP(4);

  private final int value;

  private FastCleanPackage$Type(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return this.value;
  }
}
