/*
 * Immutable wallpaper entry: a type code, an id, thumbnail and resource strings, and an AdsAppItem
 * reference.
 */
package com.brarofen.roshan.storage.config.online.item;

public class WallpaperItem implements OnlineConfigItem {

  private static final long serialVersionUID = -8665044845747471123L;

  /**
   * Values for the type field; the constructor does not check that type is one of them.
   */
  public static final int TYPE_SYSTEM = 0;
  public static final int TYPE_CUSTOM = 1;
  public static final int TYPE_RECOMMEND = 2;
  public static final int TYPE_ADS = 3;

  public final int type;
  public final String id;
  public final String thumb;
  public final String res;
  public final AdsAppItem app;

  public WallpaperItem(int type, String id, String thumb, String res, AdsAppItem app) {
    this.type = type;
    this.id = id;
    this.thumb = thumb;
    this.res = res;
    this.app = app;
  }
}
