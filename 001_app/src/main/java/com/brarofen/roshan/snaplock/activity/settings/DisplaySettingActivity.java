/*
 * Settings screen for display options: it loads the layout, reads the shared settings, then wires
 * one checkbox per option to its listener, with the initial state read from the settings or from
 * RomSettings. ROM checks hide some items on MIUI 6 and later and on Flyme.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.brarofen.roshan.R;
import com.brarofen.roshan.base.helper.DeviceCompat;

import o.BatteryCheckListener;
import o.BackClickListener;
import app.core.RomSettings;
import o.FahrenheitCheckListener;
import o.NavigationManager;
import o.SettingsPreferences;
import o.StatusBarCheckListener;
import o.TimeFormatCheckListener;

public class DisplaySettingActivity extends BaseSettingActivity {

  private SettingsPreferences preferences;

  public static SettingsPreferences getPreferences(DisplaySettingActivity activity) {
    return activity.preferences;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_setting_display);
    // Must be set before setupViews, which reads the fahrenheit and battery options from it.
    preferences = appServices.getSettings();
    setupViews();

    NavigationManager.getInstance().getRouter().open(this, "snaplock://setting/display_settings").start(this);
  }

  private void setupViews() {

    View backBtn = findViewById(R.id.back_btn);
    backBtn.setOnClickListener(new BackClickListener(this));

    // Example: MIUI version 6 hides both the status bar and battery percentage items; MIUI 5 or
    // any ROM other than MIUI and Flyme takes the last branch and wires the status bar checkbox.
    if (DeviceCompat.getRom() == DeviceCompat.ROM.MIUI && DeviceCompat.getVersion() >= 6) {
      findViewById(R.id.setting_show_system_status_bar_item).setVisibility(View.GONE);
      findViewById(R.id.setting_battery_percentage_item).setVisibility(View.GONE);
    } else if (DeviceCompat.getRom() == DeviceCompat.ROM.FLYME) {
      findViewById(R.id.setting_show_system_status_bar_item).setVisibility(View.GONE);
    } else {
      CheckBox showSystemStatesBarCheckBox = (CheckBox) findViewById(R.id.show_system_status_bar_checkbox);
      showSystemStatesBarCheckBox.setChecked(RomSettings.isSystemStatusBarShown());
      showSystemStatesBarCheckBox.setOnCheckedChangeListener(new StatusBarCheckListener(this));
    }

    // The remaining checkboxes are set up on every ROM, even where their item was hidden above;
    // fahrenheit and battery default to false when unset.
    CheckBox fahrenheitCheckBox = (CheckBox) findViewById(R.id.setting_enable_fahrenheit_checkbox);
    fahrenheitCheckBox.setChecked(preferences.getBoolean("show_fahrenheit_temp", false));
    fahrenheitCheckBox.setOnCheckedChangeListener(new FahrenheitCheckListener(this));

    CheckBox timeFormatCheckBox = (CheckBox) findViewById(R.id.setting_time_format_checkbox);
    timeFormatCheckBox.setChecked(RomSettings.is24HourFormat());
    timeFormatCheckBox.setOnCheckedChangeListener(new TimeFormatCheckListener(this));

    CheckBox batteryPercentCheckBox = (CheckBox) findViewById(R.id.setting_battery_percentage_checkbox);
    batteryPercentCheckBox.setChecked(preferences.getBoolean("display_battery_percentage", false));
    batteryPercentCheckBox.setOnCheckedChangeListener(new BatteryCheckListener(this));

  }
}
