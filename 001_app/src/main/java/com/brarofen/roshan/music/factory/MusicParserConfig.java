/*
 * Serializable settings record keyed by packageName, carrying integer indices, flags and a
 * separator string; compareTo orders records by versionCode ascending.
 */
package com.brarofen.roshan.music.factory;

import java.io.Serializable;

public class MusicParserConfig implements Serializable, Comparable<MusicParserConfig> {
  private static final long serialVersionUID = -566922938153621228L;
  
  public String packageName;
  public int titleIndex;
  public int singerIndex;
  public int albumIndex;
  public int whichView;
  public int preIndex;
  public int playPauseIndex;
  public int nextIndex;
  public int versionCode;
  
  public boolean playPauseViewSeparate;
  public boolean playPauseActionSeparate;
  public int singlePauseIndex;  //暂停
  public int deleteIndex;  //删除
  public boolean albumSingerSeparate;
  public String albumSingerSeparator;
  @Override
  public int compareTo(MusicParserConfig arg0) {
    // Negative when this versionCode is smaller: 3 compared with 5 gives -2, so 3 sorts first.
    return this.versionCode - arg0.versionCode;
  }
}
