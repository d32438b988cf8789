package app.core;

import android.view.ViewGroup;

import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperGalleryActivity;

/**
 * Footer factory for the wallpaper gallery. Each holder it creates links back here so its click
 * handlers can read the activity's strings.
 */
public class CopyrightFooterAdapter extends HeaderFooterAdapter.HolderFactory
{
  final WallpaperGalleryActivity activity;

  public CopyrightFooterAdapter(WallpaperGalleryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public Presenter createHolder(ViewGroup parent)
  {
    return new Presenter(ViewInflater.inflate(parent, R.layout.keyguard_setting_wallpaper_bottom_copyright)).add(new CopyrightViewHolder(this));
  }
}
