package com.brarofen.nerkit.structure;

import java.util.List;

/**
 * The kind of message a model handles, with the fields its results hold.
 */
public class Type {
  final String name;
  final List<Field> fields;

  public Type(String name, List<Field> fields) {
    this.name = name;
    this.fields = fields;
  }

  public List<Field> getFields() {
    return fields;
  }

  @Override
  public String toString() {
    return "Type [name=" + name + ", fields=" + fields + "]";
  }
}
