/*
 * Groups a list of wallpaper records under an input name and a version number; toString prints all
 * three, with each record rendered by its own toString.
 */
package com.brarofen.roshan.business.wallpaper;

import java.io.Serializable;
import java.util.List;

public class DailyWallpaperConfig implements Serializable {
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
