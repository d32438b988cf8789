/*
 * Names the five value kinds the preference provider reads and writes.
 */
package com.brarofen.roshan.storage.sharedpreferences;

public final class Value {

  /**
   * 支持的数据类型
   */
  public enum Type {
    INT,
    LONG,
    FLOAT,
    BOOLEAN,
    STRING
  }
}
