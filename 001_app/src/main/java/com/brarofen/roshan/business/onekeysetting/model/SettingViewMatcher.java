/*
 * Describes how to match a view: a match kind plus candidate values. Both fields are public and
 * mutable.
 */
package com.brarofen.roshan.business.onekeysetting.model;

import java.io.Serializable;
import java.util.List;

public class SettingViewMatcher implements Serializable {
  private static final long serialVersionUID = -4623749925580244680L;
  public MatchType matchType;
  public List<String> matchValues;

  public SettingViewMatcher(MatchType matchType, List<String> matchValues) {
    this.matchType = matchType;
    this.matchValues = matchValues;
  }

  public enum MatchType {
    TEXT,
    VIEWID,
    CONTENT_DESCRIPTION,
    INDEX,
    LIST_ITEM_BY_TEXT,
    CLASS_NAME,
    CHILD_CLASS_NAME
  }

}
