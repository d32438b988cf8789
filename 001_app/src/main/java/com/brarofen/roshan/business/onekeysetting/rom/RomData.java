/*
 * Decides whether the device runs one kind of ROM by combining the match results of its RomFeature
 * list, using the "or" or "and" rule named in logical.
 */
package com.brarofen.roshan.business.onekeysetting.rom;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 对应每一种ROM的类(类似rule)
 */
public class RomData implements Serializable {

  private static final long serialVersionUID = 8452420429936507304L;

  private static final String OR = "or";
  private static final String AND = "and";

  public final String name;
  public final String logical;
  public final List<RomFeature> feature;

  public RomData(String name, String logical, List<RomFeature> feature) {
    this.name = name;
    this.logical = logical;
    this.feature = feature;
  }

  /**
   * An empty list never matches, and a single feature decides alone, so logical is then ignored.
   * With two or more features, "or" stops at the first match and "and" at the first miss. Any
   * other logical value gives false, and an empty or null one throws.
   */
  public boolean matched() {

    if (feature.isEmpty()) {
      return false;
    }

    if (feature.size() == 1) {
      return feature.get(0).matched();
    }

    if (TextUtils.isEmpty(logical)) throw new IllegalArgumentException("logical not found");

    switch (logical) {

      case OR: {

        for (RomFeature f : feature) {
          if (f.matched()) {
            return true;
          }
        }

        return false;
      }

      case AND: {

        for (RomFeature f : feature) {
          if (!f.matched()) {
            return false;
          }
        }

        return true;
      }

      default:
        break;
    }

    return false;
  }
}
