/*
 * Builds the wallpaper settings header. Each created holder inflates the header layout and
 * attaches a WallpaperHeaderViewHolder, which wires the custom and daily wallpaper entries.
 */
package app.core;

import android.view.ViewGroup;

import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperSettingActivity;

public class WallpaperHeaderAdapter extends HeaderFooterAdapter.HolderFactory
{
  final WallpaperSettingActivity activity;

  public WallpaperHeaderAdapter(WallpaperSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public Presenter createHolder(ViewGroup parent)
  {
    return new Presenter(ViewInflater.inflate(parent, R.layout.keyguard_setting_wallpaper_header)).add(new WallpaperHeaderViewHolder(this));
  }
}
