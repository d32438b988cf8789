/*
 * Shows a back button and a list of two system permission entries, floating window and auto start,
 * given to a SettingAdapter. Which variant of each entry is listed depends on the version that
 * DeviceUtils reports.
 */
package com.brarofen.roshan.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.setting.system.SystemSettingHelper.SystemSettingItem;

import java.util.ArrayList;

import o.BackClickListener;
import o.DeviceUtils;
import o.SettingAdapter;

public class MiuiSettingActivity extends BaseSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyguard_miui_setting);
        this.findViewById(R.id.back_btn).setOnClickListener(new BackClickListener(this));
        ListView list = (ListView) findViewById(R.id.setting_list);
        ArrayList<SystemSettingItem> items = new ArrayList<SystemSettingItem>();
        // Version 6 or above selects the V6 pair; anything lower selects the plain pair. Both
        // branches add exactly two items in the same order.
        if (DeviceUtils.getSdkVersion() >= 6) {
            items.add(SystemSettingItem.FLOATING_WINDOW_PERMISSION_V6);
            items.add(SystemSettingItem.AUTO_START_PERMISSION_V6);
        } else {
            items.add(SystemSettingItem.FLOATING_WINDOW_PERMISSION);
            items.add(SystemSettingItem.AUTO_START_PERMISSION);
        }
        list.setAdapter(new SettingAdapter(items));
    }

}
