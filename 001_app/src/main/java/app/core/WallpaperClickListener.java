package app.core;

import android.content.Intent;
import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperSettingActivity;

/**
 * Opens the wallpaper settings screen from the settings list.
 */
public class WallpaperClickListener implements View.OnClickListener {
  final SettingsActivity activity;

  public WallpaperClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Uses an explicit intent, so only WallpaperSettingActivity can receive it.
    activity.startActivity(new Intent(activity, WallpaperSettingActivity.class));
  }
}
