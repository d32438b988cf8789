/*
 * A serializable record of one wallpaper's source, author and image details, whose identity rests
 * on id alone.
 */
package com.brarofen.roshan.wallpaper;

import java.io.Serializable;

/****
 * 放入JSON的Bean对象
 *
 */
public class WallPaper implements Serializable {

  /**
   * A fixed serialVersionUID keeps previously serialized instances readable after compatible field
   * changes.
   */
  private static final long serialVersionUID = -6979416729453876756L;

  public String source_name; // wallpaper的来源名称
  public String name; // wallpaper的名称
  public String user_url;
  public String photo_page;
  public String source_url;
  public String image_url; // wallpaper的网络URL地址
  public String image_format;
  public String user_name; // 授权来源的用户名称
  public String id;

  @Override
  public boolean equals(Object o) {
    // Only id is compared, so two entries with the same id but different URLs are equal, and so
    // are two entries with null ids.
    if (this == o) return true;
    if (!(o instanceof WallPaper)) return false;
    String otherId = ((WallPaper) o).id;
    return id == null ? otherId == null : id.equals(otherId);
  }

  @Override
  public String toString() {
    return "WallPaper{" + "source_name='" + source_name + '\'' + ", name='" + name + '\''
        + ", user_url='" + user_url + '\'' + ", photo_page='" + photo_page + '\'' + ", source_url='"
        + source_url + '\'' + ", image_url='" + image_url + '\'' + ", image_format='" + image_format
        + '\'' + ", user_name='" + user_name + '\'' + ", id='" + id + '\'' + '}';
  }
}
