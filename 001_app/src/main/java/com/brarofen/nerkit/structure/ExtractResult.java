/*
 * Pairs a model's extracted field map with the type and model that produced it. The constructor
 * stores the given references directly, so the map object is shared with the caller.
 */
package com.brarofen.nerkit.structure;

import java.util.Map;

public class ExtractResult {
  final Type sourceType;
  final Model sourceModel;
  final Map<String, Object> result;

  public ExtractResult(Type sourceType, Model sourceModel, Map<String, Object> result) {
    super();
    this.sourceType = sourceType;
    this.sourceModel = sourceModel;
    this.result = result;
  }

  public Type getSourceType() {
    return sourceType;
  }

  public Model getSourceModel() {
    return sourceModel;
  }

  public Map<String, Object> getResult() {
    return result;
  }

  @Override
  public String toString() {
    return "ExtractResult [sourceType=" + sourceType + ", sourceModel=" + sourceModel + ", result=" + result + "]";
  }

}
