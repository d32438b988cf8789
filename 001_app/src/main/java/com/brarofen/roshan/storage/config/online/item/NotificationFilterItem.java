/*
 * Immutable filter rule for one package that holds title and text patterns, a flag per pattern
 * telling whether it must match fully, and a pair of int flag values.
 */
package com.brarofen.roshan.storage.config.online.item;

public class NotificationFilterItem implements OnlineConfigItem {

  private static final long serialVersionUID = -464294076525906558L;

  public final String packageName;
  public final String contentTitle;
  public final String contentText;
  public final int flag;
  public final int flagResult;
  public final boolean contentTitleFullyMatch;
  public final boolean contentTextFullyMatch;

  /**
   * The parameter order differs from the field order: each fully-match boolean comes right after
   * its string.
   */
  public NotificationFilterItem(String packageName, String contentTitle, boolean
      contentTitleFullyMatch, String contentText, boolean contentTextFullyMatch, int flag,
      int flagResult) {
    this.packageName = packageName;
    this.contentTitle = contentTitle;
    this.contentText = contentText;
    this.flag = flag;
    this.flagResult = flagResult;
    this.contentTitleFullyMatch = contentTitleFullyMatch;
    this.contentTextFullyMatch = contentTextFullyMatch;
  }
}
