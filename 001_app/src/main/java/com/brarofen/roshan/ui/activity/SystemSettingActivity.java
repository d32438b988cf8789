/*
 * Fills a ListView with the permission list from DeviceAdaptHelper, shown through
 * SettingListAdapter, and gives the back button its own listener.
 */
package com.brarofen.roshan.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.global.helper.DeviceAdaptHelper;

import java.util.ArrayList;

import app.model.SystemSettingBackListener;
import app.model.SettingListAdapter;

public class SystemSettingActivity extends BaseSettingActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be inflated first, because findViewById below returns null before that.
    setContentView(R.layout.keyguard_initial_setting);
    findViewById(R.id.back_btn).setOnClickListener(new SystemSettingBackListener(this));
    ListView listView = (ListView) findViewById(R.id.setting_list);
    ArrayList settingItems = DeviceAdaptHelper.getRequiredPermissions();
    SettingListAdapter adapter = new SettingListAdapter(settingItems);
    listView.setAdapter(adapter);
  }
}
