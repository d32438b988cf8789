/*
 * Pairs a position index with a `Wallpaper` built from an image URL and a thumbnail URL. The
 * `thumbnail` bitmap is left null by the constructor and can be set later.
 */
package app.core;

import android.graphics.Bitmap;

import com.brarofen.roshan.context.config.item.WallpaperCategory;

public class WallpaperEntry {
    public final WallpaperCategory.Wallpaper wallpaper;
    public final int index;
    public Bitmap thumbnail;

    public WallpaperEntry(int index, String imageUrl, String thumbUrl) {
        this.index = index;
        this.wallpaper = new WallpaperCategory.Wallpaper(imageUrl, thumbUrl);
    }
}
