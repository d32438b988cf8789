/*
 * Serializable record of one wallpaper image: its source, photographer, page and image URLs, image
 * format and id. Because equals and hashCode use only the id, entries with the same id count as
 * duplicates in sets and list lookups even if their other fields differ.
 */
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
    // Equality is by id alone.
    if (this == o) return true;
    if (!(o instanceof DailyWallpaper)) return false;
    String otherId = ((DailyWallpaper) o).id;
    // Two wallpapers that both have a null id are equal, and a null id never equals a non-null
    // one.
    return id != null ? id.equals(otherId) : otherId == null;
  }

  @Override
  public int hashCode() {
    // A null id hashes to 0, which stays consistent with equals treating all null-id instances as
    // equal.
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
