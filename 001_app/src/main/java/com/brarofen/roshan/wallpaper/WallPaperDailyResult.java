/*
 * A serializable result record pairing the input string and version with the list of WallPaper
 * entries; its toString labels it WallPaperTodayResult.
 */
package com.brarofen.roshan.wallpaper;

import java.io.Serializable;
import java.util.List;

/****
 * WallpaperToday的Json Bean.
 * 
 */
public class WallPaperDailyResult implements Serializable {

  private static final long serialVersionUID = -590469043119079959L;

  public String input;
  public int version;
  public List<WallPaper> output;

  @Override
  public String toString() {
    return "WallPaperTodayResult{" + "input='" + input + '\'' + ", version=" + version
        + ", output=" + output + '}';
  }
}
