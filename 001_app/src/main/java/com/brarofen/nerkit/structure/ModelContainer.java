/*
 * Holds the list of models exactly as given, with no ordering or lookup logic.
 */
package com.brarofen.nerkit.structure;

import java.util.List;

public class ModelContainer {
  final List<Model> models;

  public ModelContainer(List<Model> models) {
    super();
    this.models = models;
  }

  public List<Model> getModels() {
    return models;
  }
}
