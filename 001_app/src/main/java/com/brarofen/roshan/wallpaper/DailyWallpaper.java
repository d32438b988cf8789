package com.brarofen.roshan.wallpaper;

import java.io.Serializable;

public class DailyWallpaper implements Serializable {
  private static final long serialVersionUID = -6979416729453876756L;
  public String source_name;
  public String name;
  public String user_url;
  public String photo_page;
  public String source_url;
  public String image_url;
  public String image_format;
  public String user_name;
  public String id;

  @Override
  public boolean equals(Object o) {
    // Equality is by id alone. The unchecked cast throws ClassCastException for other types, and a
    // null id throws NullPointerException.
    DailyWallpaper wallpaper = (DailyWallpaper) o;
    return id.equals(wallpaper.id);
  }

  @Override
  public int hashCode() {
    return id != null ? id.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "WallPaper{" +
        "source_name='" + source_name + '\'' +
        ", name='" + name + '\'' +
        ", user_url='" + user_url + '\'' +
        ", photo_page='" + photo_page + '\'' +
        ", source_url='" + source_url + '\'' +
        ", image_url='" + image_url + '\'' +
        ", image_format='" + image_format + '\'' +
        ", user_name='" + user_name + '\'' +
        ", id='" + id + '\'' +
        '}';
  }
}
