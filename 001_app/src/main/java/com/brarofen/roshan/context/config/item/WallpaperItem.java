package com.brarofen.roshan.context.config.item;

public class WallpaperItem implements OnlineConfigItem {

  /**
   * Codes for the type field. The constructor accepts any int, not only 0 to 4.
   */
  public static final int TYPE_SYSTEM = 0;
  public static final int TYPE_CUSTOM = 1;
  /* 推荐壁纸 */
  public static final int TYPE_RECOMMEND = 2;
  /* 壁纸广告 */
  public static final int TYPE_ADS = 3;
  /* 内置壁纸 */
  public static final int TYPE_BUILD_IN = 4;

  /**
   * Changing this value makes items serialized earlier fail to deserialize.
   */
  private static final long serialVersionUID = -8665044845747471123L;

  public final int type;

  public final String id;

  public final String thumb;

  public final String res;

  public final AdsAppItem app;

  public WallpaperItem(int type, String id, String thumb, String res, AdsAppItem app) {
    super();
    this.type = type;
    this.id = id;
    this.thumb = thumb;
    this.res = res;
    this.app = app;
  }

}
