/*
 * Shows the wallpaper settings screen from the keyguard_setting_wallpaper layout and wires its
 * back button, wallpaper item and today item to click listeners that each receive this activity.
 */
package com.brarofen.roshan.ui.activity;

import android.os.Bundle;

import com.brarofen.roshan.R;

import o.WallpaperSettingBackListener;
import o.WallpaperItemClickListener;
import o.WallpaperTodayItemClickListener;

public class WallpaperSettingActivity extends BaseSettingActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_setting_wallpaper);

    // Must follow setContentView, since the views looked up by id exist only once the layout is
    // set.
    bindClickListeners();
  }

  private void bindClickListeners() {
    findViewById(R.id.back_btn).setOnClickListener(new WallpaperSettingBackListener(this));
    findViewById(R.id.setting_wallpaper_item).setOnClickListener(new WallpaperItemClickListener(this));
    findViewById(R.id.setting_wallpaper_today_item).setOnClickListener(new WallpaperTodayItemClickListener(this));
  }
}
