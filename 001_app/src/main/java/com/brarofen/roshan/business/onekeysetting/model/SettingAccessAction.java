/*
 * One step of a settings automation: view matchers that locate a target, an action type with its
 * value, and a delay and timeout given as longs.
 */
package com.brarofen.roshan.business.onekeysetting.model;

import java.io.Serializable;
import java.util.List;

public class SettingAccessAction implements Serializable {
  private static final long serialVersionUID = -4261353534939956006L;
  public final List<SettingViewMatcher> viewMatchers;
  public final int actionType;
  public final String actionValue;
  public final long actionDelay;
  public final long timeout;

  public SettingAccessAction(List<SettingViewMatcher> viewMatchers, int actionType, String actionValue, long actionDelay, long timeout) {
    this.viewMatchers = viewMatchers;
    this.actionType = actionType;
    this.actionValue = actionValue;
    this.actionDelay = actionDelay;
    this.timeout = timeout;
  }
}
