/*
 * Event for a suggestion button click, recording where it came from (panel or home) and the
 * action; one constructor carries a string map and the other a Suggestion, leaving the remaining
 * field null.
 */
package com.brarofen.roshan.scene.event;

import com.brarofen.photon.proto.Suggestion;
import com.brarofen.photon.proto.SuggestionAction;

import java.util.Map;

public class SuggestionButtonClickedEvent {

  public final Source                     source;
  public final SuggestionAction           action;
  public Suggestion suggestion;
  public Map<String, String>      map;

  public SuggestionButtonClickedEvent(Source source, SuggestionAction action,
      Map<String, String> map) {
    super();
    this.source = source;
    this.action = action;
    this.map = map;
  }

  public SuggestionButtonClickedEvent(Source source, SuggestionAction action,
      Suggestion suggestion) {
    super();
    this.source = source;
    this.action = action;
    this.suggestion = suggestion;
  }

  public static enum Source {
    PANEL, HOME
  }
}
