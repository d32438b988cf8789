/*
 * Versioned, serializable collection of MatcherRule entries that can be shallow-copied.
 */
package com.brarofen.roshan.business.scene.trigger.extractor.regex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatcherRules implements Serializable {

  private static final long serialVersionUID = 6200185368144036223L;
  public final long version;
  public final List<MatcherRule> matchers;

  public MatcherRules(long version, List<MatcherRule> matchers) {
    this.version = version;
    this.matchers = matchers;
  }

  /**
   * Copies the list into a new ArrayList, so adding or removing entries on the copy leaves the
   * original list alone; the rule objects themselves stay shared.
   */
  @Override
  public MatcherRules clone() {
    return new MatcherRules(version, new ArrayList<MatcherRule>(matchers));
  }
}
