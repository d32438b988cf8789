/*
 * Fixed set of settings shortcuts, each pairing an icon, a label resource and a prebuilt Intent
 * that opens one settings activity.
 */
package com.brarofen.roshan.business.control.model;

import android.content.Intent;

import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.activity.settings.DailyWallpaperActivity;
import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;
import com.brarofen.roshan.snaplock.activity.settings.TimeLayoutActivity;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperSettingActivity;

import app.core.AppContext;

/**
 * Each Intent is built once when the enum class is initialized, so AppContext must already hold a
 * context before any constant is first touched.
 */
public enum SettingsShortcut {
  
  DAILY_WALLPAPER(R.drawable.ic_shortcut_daily_wallpaper,
      R.string.control_settings_shortcut_daily_wallpaper,
      buildIntent(DailyWallpaperActivity.class)),
  WALLPAPER_GALLERY(R.drawable.ic_shortcut_wallpaper_gallery,
      R.string.control_settings_shortcut_wallpaper_gallery,
      buildIntent(WallpaperSettingActivity.class)),
  LAYOUT_SETTINGS(R.drawable.ic_shortcut_layout_settings,
      R.string.control_settings_shortcut_layout_settings,
      buildIntent(TimeLayoutActivity.class)),
  SNAPLOCK_SETTINGS(R.drawable.ic_shortcut_snaplock_settings,
      R.string.control_settings_shortcut_snaplock_settings,
      buildIntent(SettingsActivity.class));

  private final int iconResId;
  private final int textId;
  private final Intent intent;
  
  private SettingsShortcut(int iconResId, int textId, Intent intent) {
    this.iconResId = iconResId;
    this.textId = textId;
    this.intent = intent;
  }
  
  public int getIconResId() {
    return iconResId;
  }
  
  public int getTextId() {
    return textId;
  }
  
  /**
   * Returns the same shared Intent instance each time, so a caller that changes it changes it for
   * every later use.
   */
  public Intent getIntent() {
    return intent;
  }

  private static Intent buildIntent(Class<?> activity) {
    Intent intent = new Intent(AppContext.getContext(), activity);
    // NEW_TASK lets the intent start from a non-Activity context such as the application context,
    // and CLEAR_TASK clears any existing task first.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    return intent;
  }
}
