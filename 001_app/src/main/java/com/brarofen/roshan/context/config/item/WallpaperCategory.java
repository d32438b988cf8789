/*
 * Serializable wallpaper category with a default title, an English title, a thumbnail and a list
 * of wallpapers; getProperTitle picks which title to show from a boolean resource.
 */
package com.brarofen.roshan.context.config.item;

import android.content.Context;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

import java.io.Serializable;
import java.util.List;

public class WallpaperCategory implements OnlineConfigItem {

  private static final long serialVersionUID = 7723806499722445411L;

  public final String title;
  public final String titleEn;
  public final String thumb;
  public final List<Wallpaper> wallpapers;

  public WallpaperCategory(String title, String titleEn, String thumb, List<Wallpaper> wallpapers) {
    this.title = title;
    this.titleEn = titleEn;
    this.thumb = thumb;
    this.wallpapers = wallpapers;
  }

  /**
   * Reads R.bool.is_english_version through the process config's context on every call, so that
   * config must exist first; returns titleEn when true, else title, without falling back if the
   * chosen one is null.
   */
  public String getProperTitle() {
    Context context = RoshanApplication.getProcessConfig().getContext();

    boolean isEnglishVersion = context.getResources().getBoolean(R.bool.is_english_version);

    if (isEnglishVersion) {

      return titleEn;
    } else {

      return title;
    }
  }

  /**
   * Entry for one wallpaper: thumb and res are fixed at construction, while localPath stays null
   * until something assigns it.
   */
  public static class Wallpaper implements Serializable {
    private static final long serialVersionUID = 6254914019855098073L;

    public final String thumb;
    public final String res;
    public String localPath;

    public Wallpaper(String thumb, String res) {
      this.thumb = thumb;
      this.res = res;
    }
  }
}
