/*
 * Builds the preferences screen, with each switch read from the local config store or system
 * settings and each change handled by its own listener class. While the activity lives it also
 * listens for package-added broadcasts and, when one specific package is installed, ticks the
 * one-key-lock box and records it as on. The store is fetched before the views and the receiver
 * are set up, because both read or write it.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.brarofen.roshan.R;
import com.brarofen.roshan.base.helper.DeviceCompat;

import app.core.AppShortcutsClickListener;
import app.core.BrightenScreenSwitchListener;
import app.core.DefaultCameraClickListener;
import app.core.FahrenheitCheckedListener;
import app.core.InitSettingClickListener;
import app.core.LocalConfigStore;
import app.core.NotificationFilterClickListener;
import app.core.TalbeVanCheckedListener;
import app.core.PlaySoundSwitchListener;
import app.core.RomSettings;
import app.core.ServiceLocator;
import app.core.SystemSettingClickListener;
import app.core.SystemStatusBarCheckedListener;
import app.core.TimeFormat24CheckedListener;

/**
 * 偏好
 */
public class PreferencesSettingActivity extends BaseSettingActivity {

  /**
   * The app's local config store, shared with the listeners through getPrefs.
   */
  private LocalConfigStore prefs;
  private CheckBox talbeVanCheckBox;
  private View appItem;
  private View notificationItem;
  private View cameraItem;
  private CheckBox playSoundCheckBox;
  private CheckBox lightenScreenCheckBox;
  private View initializationItem;

  // Accessors used by the setting listeners.
  public static CheckBox getTalbeVanCheckBox(PreferencesSettingActivity activity) {
    return activity.talbeVanCheckBox;
  }

  public static LocalConfigStore getPrefs(PreferencesSettingActivity activity) {
    return activity.prefs;
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_setting_preferences);
    // Must precede initViews and registerPackageReceiver, which both use prefs.
    prefs = app.getLocalConfigStore();
    initViews();
    registerPackageReceiver();
    ServiceLocator.getInstance().getLogger()
        .withActivityPage(this, "snaplock://setting/preferences")
        .attachContext(this);
  }

  @Override
  protected int getTitleResId() {
    return R.string.setting_preferences;
  }

  private void initViews() {
    talbeVanCheckBox = (CheckBox) findViewById(R.id.setting_enable_one_key_lock_checkbox);
    // Defaults to off when the key was never written.
    talbeVanCheckBox.setChecked(prefs.getBoolean("one_key_lock_turned_on", false));
    talbeVanCheckBox.setOnCheckedChangeListener(new TalbeVanCheckedListener(this));

    appItem = findViewById(R.id.setting_app_item);
    appItem.setOnClickListener(new AppShortcutsClickListener(this));

    notificationItem = findViewById(R.id.setting_notification_item);
    notificationItem.setOnClickListener(new NotificationFilterClickListener(this));

    initializationItem = findViewById(R.id.setting_initialization_item);
    initializationItem.setOnClickListener(new InitSettingClickListener(this));

    final View openAccessibilityItem = findViewById(R.id.setting_open_accessibility_item);
    // The accessibility entry is shown only on API 18 (JELLY_BEAN_MR2) and above, but its click
    // listener is attached either way.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      openAccessibilityItem.setVisibility(View.VISIBLE);
    } else {
      openAccessibilityItem.setVisibility(View.GONE);
    }
    openAccessibilityItem.setOnClickListener(new SystemSettingClickListener(this));

    cameraItem = findViewById(R.id.setting_camera_item);
    cameraItem.setOnClickListener(new DefaultCameraClickListener(this));

    playSoundCheckBox = (CheckBox) findViewById(R.id.setting_play_lock_sound_checkbox);
    // Lock sound and screen brightening on notifications both default to on.
    playSoundCheckBox.setChecked(prefs.getBoolean("play_lock_sound", true));
    playSoundCheckBox.setOnCheckedChangeListener(new PlaySoundSwitchListener(this));

    lightenScreenCheckBox = (CheckBox) findViewById(R.id.setting_lighten_screen_checkbox);
    lightenScreenCheckBox.setChecked(prefs.getBoolean("noti_brighten_screen", true));
    lightenScreenCheckBox.setOnCheckedChangeListener(new BrightenScreenSwitchListener(this));

    // The status-bar option is hidden on ROMs matched as DeviceCompat.ROM.MIUI from version 6 and
    // as DeviceCompat.ROM.FLYME; on any other ROM the box mirrors the current system state from
    // RomSettings instead of a stored key.
    if (DeviceCompat.getRom() == DeviceCompat.ROM.MIUI && DeviceCompat.getMiuiVersion() >= 6) {
      findViewById(R.id.setting_show_system_status_bar_item).setVisibility(View.GONE);
    } else if(DeviceCompat.getRom() == DeviceCompat.ROM.FLYME){
      findViewById(R.id.setting_show_system_status_bar_item).setVisibility(View.GONE);
    } else {
      CheckBox showSystemStatusBarCheckBox =
          (CheckBox) findViewById(R.id.show_system_status_bar_checkbox);
      showSystemStatusBarCheckBox.setChecked(RomSettings.isSystemStatusBarShown());
      showSystemStatusBarCheckBox.setOnCheckedChangeListener(new SystemStatusBarCheckedListener(this));
    }

    CheckBox enableFahrenheitCheckBox =
        (CheckBox) findViewById(R.id.setting_enable_fahrenheit_checkbox);
    enableFahrenheitCheckBox.setChecked(prefs.getBoolean("show_fahrenheit_temp", false));
    enableFahrenheitCheckBox.setOnCheckedChangeListener(new FahrenheitCheckedListener(this));

    CheckBox time24FormatCheckBox = (CheckBox) findViewById(R.id.setting_time_format_checkbox);
    // Reflects the system's time format, not a value kept in prefs.
    time24FormatCheckBox.setChecked(RomSettings.is24HourFormat());
    time24FormatCheckBox.setOnCheckedChangeListener(new TimeFormat24CheckedListener(this));

  }

  private void registerPackageReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_PACKAGE_ADDED);
    // Package broadcasts carry a package: data URI, so without this scheme the filter would match
    // nothing.
    filter.addDataScheme("package");
    registerReceiver(packageAddedReceiver, filter);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreate; the receiver is registered once per instance.
    unregisterReceiver(packageAddedReceiver);
  }

  private BroadcastReceiver packageAddedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // For a URI such as package:com.example.app the scheme-specific part is the bare package
      // name, which is compared to the one package this screen watches.
      if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) &&
          intent.getData() != null &&
          TextUtils.equals("com.brarofen.talbevan",
              intent.getData().getSchemeSpecificPart())) {
        // setChecked fires the box's change listener when the state actually changes, and the flag
        // is also written here directly.
        talbeVanCheckBox.setChecked(true);
        prefs.setBoolean("one_key_lock_turned_on", true);
      }
    }
  };

}
