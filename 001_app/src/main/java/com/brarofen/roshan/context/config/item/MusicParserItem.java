/*
 * Mutable, serializable parsing rule for one package and version code: view indexes for title,
 * album, singer and control buttons, plus flags saying how album/singer text and play/pause
 * controls are split.
 */
package com.brarofen.roshan.context.config.item;

public class MusicParserItem implements OnlineConfigItem, Comparable<MusicParserItem> {

  private static final long serialVersionUID = -566922938153621228L;

  public String packageName;
  public int versionCode;

  /**
   * 艺人和专辑是否被分离
   */
  public boolean albumSingerSeparate;

  /**
   * 分离的话分离符是
   */
  public String albumSingerSeparator;

  /**
   * the ResId for title in notification
   */
  public int titleIndex;

  public int albumIndex;
  public int singerIndex;

  public int nextIndex;
  public int preIndex;
  public int deleteIndex;

  /**
   * play/pause是否两个按钮，如果是两个按钮的话，play/pause的index是多少
   */
  public boolean playPauseViewSeparate;
  public int playPauseIndex;

  /**
   * play/pause是否一个按钮，两个大Action
   */
  public boolean playPauseActionSeparate;
  public int singlePauseIndex;

  /**
   * which View
   */
  public int whichView;

  /**
   * Leaves every field at its default (null, 0 or false), so all values must be assigned directly
   * after construction.
   */
  public MusicParserItem() {

  }

  @Override
  public int compareTo(MusicParserItem another) {
    // Sorts by ascending versionCode: for 12 against 9 it returns 3, so the higher version comes
    // later.
    return this.versionCode - another.versionCode;
  }
}
