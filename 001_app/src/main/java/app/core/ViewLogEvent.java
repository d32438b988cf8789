/*
 * Data holder for one view log event: element, action, vertical, label and an optional timestamp.
 * All fields are public and mutable; the four-argument constructor leaves the timestamp null.
 */
package app.core;

import com.brarofen.logv3.model.packages.UrlPackage;
import com.brarofen.logv3.model.packages.ViewLogPackage;

public class ViewLogEvent {

  public ViewLogPackage.Element element;
  public ViewLogPackage.Action action;
  public UrlPackage.Vertical vertical;
  public String label;
  /**
   * Boxed, so null marks an event built without a timestamp.
   */
  public Long timestamp;

  public ViewLogEvent(ViewLogPackage.Element element, ViewLogPackage.Action action, UrlPackage.Vertical vertical,
      String label) {
    this.element = element;
    this.action = action;
    this.vertical = vertical;
    this.label = label;
  }

  public ViewLogEvent(ViewLogPackage.Element element, ViewLogPackage.Action action, UrlPackage.Vertical vertical,
      String label, Long timestamp) {
    this.element = element;
    this.action = action;
    this.vertical = vertical;
    this.label = label;
    this.timestamp = timestamp;
  }
}
