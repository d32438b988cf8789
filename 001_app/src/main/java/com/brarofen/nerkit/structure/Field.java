package com.brarofen.nerkit.structure;

/**
 * A named field of a message type; FieldNormalizer turns its extracted text into the value type.
 */
public class Field {
  public enum FieldType {
    String, ArrayOfString, Number, ArrayOfNumber
  }

  final String name;
  final FieldType type;

  public Field(String name, FieldType type) {
    this.name = name;
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public FieldType getType() {
    return type;
  }

  @Override
  public String toString() {
    return name + ":" + type;
  }
}
