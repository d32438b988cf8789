/*
 * Shows a card layout as a screen of its own and hands the card's action button to an
 * AutoInstallSettingClickListener built with this activity.
 */
package com.brarofen.accessibility.hibernation.activity;

import android.app.Activity;
import android.os.Bundle;

import com.brarofen.ripple_framework.accessibility.R;

import common.AutoInstallSettingClickListener;

public class AppAutoInstallSettingPopupDialogActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.auto_install_setting_card);
    findViewById(R.id.action_button).setOnClickListener(new AutoInstallSettingClickListener(this));
  }
}
