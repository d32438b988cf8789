/*
 * Immutable, serializable filter rule that matches a package, a content title and a content text,
 * each text with a full-match flag, and carries two int values, flag and flagResult.
 */
package com.brarofen.roshan.notification.filter;

import java.io.Serializable;

public class NotificationFilterRuleItem implements Serializable {
  private static final long serialVersionUID = -464294076525906558L;
  public final String packageName;
  public final String contentTitle;
  public final String contentText;
  public final int flag;
  public final int flagResult;
  public final boolean contentTitleFullyMatch; 
  public final boolean contentTextFullyMatch;

  /**
   * The arguments come in a different order from the fields: title and its full-match flag, then
   * text and its flag.
   */
  public NotificationFilterRuleItem(String packag, String title, boolean isTitleFully, String text, boolean isTextFully,
      int flag, int flagResult) {
    this.packageName = packag;
    this.contentTitle = title;
    this.contentText = text;
    this.flag = flag;
    this.flagResult = flagResult;
    this.contentTitleFullyMatch = isTitleFully;
    this.contentTextFullyMatch = isTextFully;
  }
}
