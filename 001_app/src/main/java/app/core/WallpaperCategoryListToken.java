/*
 * Subclassing Gson's TypeToken captures List<WallpaperCategory>, so getType() hands Gson that
 * generic list type for parsing or writing.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.item.WallpaperCategory;

import java.util.List;

public class WallpaperCategoryListToken extends TypeToken<List<WallpaperCategory>>
{
  public WallpaperCategoryListToken(Entry.Wallpaper wallpaper)
  {
    this.wallpaper = wallpaper;
  }
  final Entry.Wallpaper wallpaper;
}
