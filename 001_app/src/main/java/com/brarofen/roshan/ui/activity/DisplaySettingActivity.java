/*
 * Builds the display settings screen. It inflates the layout, wires the back button and the two
 * wallpaper rows to click listeners, and seeds each checkbox from AppConfig before attaching its
 * change listener. Which status bar rows appear depends on the ROM that DeviceAdaptHelper reports,
 * so the same layout yields three variants.
 */
package com.brarofen.roshan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.brarofen.roshan.R;
import com.brarofen.roshan.global.helper.DeviceAdaptHelper;

import app.model.AppConfig;
import app.model.BatteryPercentCheckedListener;
import app.model.DisplayBackClickListener;
import app.model.DisplayTodayWallpaperClickListener;
import app.model.DisplayWallpaperClickListener;
import app.model.FahrenheitCheckedListener;
import app.model.StatusBarCheckedListener;
import app.model.TimeFormatCheckedListener;

public class DisplaySettingActivity
    extends BaseSettingActivity
{

  /**
   * Each checkbox is set from AppConfig before its listener is attached, so the initial setChecked
   * call cannot trigger a listener that writes the stored value back.
   */
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.keyguard_setting_display);
    findViewById(R.id.back_btn).setOnClickListener(new DisplayBackClickListener(this));
    findViewById(R.id.setting_wallpaper_item).setOnClickListener(new DisplayWallpaperClickListener(this));
    findViewById(R.id.setting_wallpaper_today_item).setOnClickListener(new DisplayTodayWallpaperClickListener(this));
    // MIUI 6+ and Flyme control the system status bar themselves
    if (DeviceAdaptHelper.getRom() == DeviceAdaptHelper.ROM.MIUI && DeviceAdaptHelper.getMiuiVersion() >= 6)
    {
      findViewById(R.id.setting_show_system_status_bar_item).setVisibility(View.GONE);
      // On MIUI 6 and later the battery percentage row is hidden as well. Its checkbox below is
      // still seeded and wired; only the row's visibility changes.
      findViewById(R.id.setting_battery_percentage_item).setVisibility(View.GONE);
    } else
    if (DeviceAdaptHelper.getRom() == DeviceAdaptHelper.ROM.FLYME)
    {
      // Flyme hides only the status bar row; the battery percentage row stays visible there.
      findViewById(R.id.setting_show_system_status_bar_item).setVisibility(View.GONE);
    } else
    {
      // Only on ROMs other than these two does the status bar checkbox get its stored state and a
      // listener. On MIUI 6+ and Flyme it stays untouched inside its hidden row.
      CheckBox statusBarCheckBox = (CheckBox)findViewById(R.id.show_system_status_bar_checkbox);
      statusBarCheckBox.setChecked(AppConfig.isSystemStatusBarShown());
      statusBarCheckBox.setOnCheckedChangeListener(new StatusBarCheckedListener(this));
    }
    CheckBox fahrenheitCheckBox = (CheckBox)findViewById(R.id.setting_enable_fahrenheit_checkbox);
    fahrenheitCheckBox.setChecked(AppConfig.isFahrenheitEnabled());
    fahrenheitCheckBox.setOnCheckedChangeListener(new FahrenheitCheckedListener(this));
    CheckBox timeFormatCheckBox = (CheckBox)findViewById(R.id.setting_time_format_checkbox);
    timeFormatCheckBox.setChecked(AppConfig.isTimeFormat24h());
    timeFormatCheckBox.setOnCheckedChangeListener(new TimeFormatCheckedListener(this));
    CheckBox batteryCheckBox = (CheckBox)findViewById(R.id.setting_battery_percentage_checkbox);
    batteryCheckBox.setChecked(AppConfig.isBatteryPercentShown());
    batteryCheckBox.setOnCheckedChangeListener(new BatteryPercentCheckedListener(this));
  }
}
