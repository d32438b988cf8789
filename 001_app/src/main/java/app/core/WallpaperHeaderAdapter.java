package app.core;

import android.view.ViewGroup;

import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperSettingActivity;

/**
 * Header factory for the wallpaper settings list. Its holders reach the activity through this
 * adapter to start other screens.
 */
public class WallpaperHeaderAdapter extends HeaderFooterAdapter.HolderFactory
{
  final WallpaperSettingActivity activity;

  public WallpaperHeaderAdapter(WallpaperSettingActivity paramWallpaperSettingActivity)
  {
    this.activity = paramWallpaperSettingActivity;
  }

  @Override
  public Presenter createHolder(ViewGroup paramViewGroup)
  {
    return new Presenter(ViewInflater.inflate(paramViewGroup, R.layout.keyguard_setting_wallpaper_header)).add(new WallpaperHeaderViewHolder(this));
  }
}
