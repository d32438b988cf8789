/*
 * Serializable holder for a daily-wallpaper result: an input string, a version number and a list
 * of DailyWallpaper entries, with a toString for logging.
 */
package com.brarofen.roshan.wallpaper;

import java.io.Serializable;
import java.util.List;

public class DailyWallPaperConfig implements Serializable {

  private static final long serialVersionUID = -590469043119079959L;
  public String input;
  public int version;
  public List<DailyWallpaper> output;

  @Override
  public String toString() {
    return "DailyWallPaperResult{" +
        "input='" + input + '\'' +
        ", version=" + version +
        ", output=" + output +
        '}';
  }
}
