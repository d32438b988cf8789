/*
 * Serializable holder for a list of pattern strings and a list of required field names, each kept
 * by reference as given.
 */
package com.brarofen.roshan.business.scene.trigger.extractor.regex.model;

import java.io.Serializable;
import java.util.List;

public class PatternRule implements Serializable {

  private static final long serialVersionUID = 1256392587252107345L;

  public final List<String> patterns;
  public final List<String> requiredFields;

  public PatternRule(List<String> patterns, List<String> requiredFields) {
    this.patterns = patterns;
    this.requiredFields = requiredFields;
  }
}
