/*
 * Shows the device's system setting items from DeviceCompat.getSystemSettingItems in a list. It
 * uses the same adapter type as the settings guide, but attaches no all-checked listener.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.os.Bundle;
import android.widget.ListView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.base.helper.DeviceCompat;
import com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper;

import java.util.List;

import app.core.SystemSettingsAdapter;
import app.core.ServiceLocator;

public class SystemSettingActivity extends BaseSettingActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_initial_setting);
    initSettingList();
    ServiceLocator.getInstance().getLogger().withActivityPage(this, "snaplock://setting/preferences/init_settings").attachContext(this);
  }

  @Override
  protected int getTitleResId() {
    return R.string.system_setting_title;
  }

  /**
   * Runs after setContentView, because findViewById needs the inflated layout; the adapter is
   * built once per onCreate.
   */
  private void initSettingList() {
    ListView settingList = (ListView) findViewById(R.id.setting_list);
    List<SystemSettingHelper.SystemSettingItem> systemSettingItems = DeviceCompat.getSystemSettingItems();
    SystemSettingsAdapter settingsAdapter = new SystemSettingsAdapter(systemSettingItems);
    settingList.setAdapter(settingsAdapter);
  }
}
