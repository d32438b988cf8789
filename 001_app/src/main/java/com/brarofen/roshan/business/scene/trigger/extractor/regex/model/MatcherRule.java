/*
 * Serializable rule that ties a message source and a trigger type to keywords, package names and a
 * version, and derives string keys from them.
 */
package com.brarofen.roshan.business.scene.trigger.extractor.regex.model;

import java.io.Serializable;
import java.util.List;

public class MatcherRule implements Serializable {

  private static final long serialVersionUID = 4588522601177621278L;

  public final Source source;
  public final String triggerType;
  public final long version;
  public final List<String> keywords;
  public final List<String> packageNames;


  public MatcherRule(Source source, String triggerType, List<String> keywords, long version, List<String> packageNames) {
    this.source = source;
    this.triggerType = triggerType;
    this.keywords = keywords;
    this.version = version;
    this.packageNames = packageNames;
  }

  public enum Source {
    sms,
    notification,
  }

  /**
   * Adds the version to the type key, e.g. source sms, trigger type "pay" and version 3 give
   * "sms_pay_3".
   */
  public String generatePatternKey() {
    return generateTypeKey() + "_" + version;
  }

  /**
   * Joins the enum name and the trigger type with an underscore, so every version of a rule shares
   * this key.
   */
  public String generateTypeKey() {
    return source + "_" + triggerType;
  }
}
