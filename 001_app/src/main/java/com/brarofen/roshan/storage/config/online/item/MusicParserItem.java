/*
 * Mutable record of per-package parsing settings: view and action indices, flags for separate
 * play/pause and album/singer parts, and a version code.
 */
package com.brarofen.roshan.storage.config.online.item;

public class MusicParserItem implements OnlineConfigItem, Comparable<MusicParserItem> {

  private static final long serialVersionUID = -566922938153621228L;
  public String packageName;
  public boolean playPauseViewSeparate;
  public int singlePauseIndex;
  public int preIndex;
  public int nextIndex;
  public int deleteIndex;
  public boolean playPauseActionSeparate;
  public int playPauseIndex;
  public boolean albumSingerSeparate;
  public String albumSingerSeparator;
  public int albumIndex;
  public int singerIndex;
  public int titleIndex;
  public int whichView;
  public int versionCode;

  @Override
  public int compareTo(MusicParserItem another) {
    // Orders items by ascending versionCode; for example, 3 against 5 gives -2, so the version-3
    // item sorts first.
    return versionCode - another.versionCode;
  }
}
