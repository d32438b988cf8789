/*
 * Protobuf enum for the scan or clean action, each constant carrying its fixed wire number.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.ProtoEnum;

public enum FastCleanPackage$Action
  implements ProtoEnum
{
  SCAN(1),
  CLEAN(2);

  private final int value;

  private FastCleanPackage$Action(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return this.value;
  }
}
