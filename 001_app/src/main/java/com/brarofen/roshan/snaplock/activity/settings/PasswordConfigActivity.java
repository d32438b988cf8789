/*
 * Password settings screen whose setup depends on the stored secure_mode. Mode 0 hides the close,
 * vibration and camera shortcut rows. Modes 1 and 2 first launch PIN or pattern verification for
 * result. A cancelled verification (request 101 or 102) finishes this activity. An OK result for
 * request 100 reveals the rows hidden in mode 0 and logs a password-set task event. Row clicks and
 * checkbox changes go to listener classes from app.core.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.roshan.R;
import com.brarofen.roshan.base.helper.DeviceCompat;

import app.core.PasswordCameraShortcutCheckedListener;
import app.core.PasswordCloseClickListener;
import app.core.PasswordVibrateCheckedListener;
import app.core.PatternOpenClickListener;
import app.core.PincodeOpenClickListener;
import app.core.ServiceLocator;

public class PasswordConfigActivity extends BaseSettingActivity {

  private int secureMode;
  private View closeItem;
  private View numberLockItem;
  private View patternLockItem;
  private View vibrationItem;
  private CheckBox vibrationCheckBox;
  private View cameraShortcutItem;
  private CheckBox cameraShortcutCheckBox;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read before the layout and initViews, since both the visible rows and the logged page path
    // depend on it; 0 when unset.
    secureMode = app.getLocalConfigStore().getInt("secure_mode", 0);
    setContentView(R.layout.keyguard_password_config);
    initViews();
    ServiceLocator.getInstance().getLogger().withActivityPage(this, secureMode == 0 ? "snaplock://setting/unlock_and_password/set_password"
                                                                                    : "snaplock://setting/unlock_and_password/change_password")
                                            .attachContext(this);
  }

  @Override
  protected int getTitleResId() {
    // Modes 1 and 2 get the modify title; 0 or any other value gets the set title.
    switch (secureMode) {
    case 1:
    case 2: {
      return R.string.lock_password_modify_title;
    }
    default:
      return R.string.lock_password_set_title;
    }
  }

  private void initViews() {
    closeItem = findViewById(R.id.close_item);
    closeItem.setOnClickListener(new PasswordCloseClickListener(this));
    numberLockItem = findViewById(R.id.number_lock_item);
    numberLockItem.setOnClickListener(new PincodeOpenClickListener(this));
    patternLockItem = findViewById(R.id.pattern_lock_item);
    patternLockItem.setOnClickListener(new PatternOpenClickListener(this));
    vibrationItem = findViewById(R.id.vibration_item);
    vibrationCheckBox = (CheckBox) findViewById(R.id.vibration_checkbox);
    // Vibration feedback defaults to on and the camera shortcut below to off when nothing is
    // stored.
    vibrationCheckBox.setChecked(app.getLocalConfigStore().getBoolean("pw_vibration_feedback", true));
    vibrationCheckBox.setOnCheckedChangeListener(new PasswordVibrateCheckedListener(this));

    cameraShortcutItem = findViewById(R.id.pw_camera_shortcut_item);

    // The camera shortcut row is hidden on the first ROM type checked here, and on the second only
    // from API 21 up; onActivityResult repeats this condition.
    if (DeviceCompat.getRom() == DeviceCompat.ROM.HUAWEI || (DeviceCompat.getRom() == DeviceCompat.ROM.FLYME && Build.VERSION.SDK_INT >= 21)) {
      cameraShortcutItem.setVisibility(View.GONE);
    }

    cameraShortcutCheckBox = (CheckBox) findViewById(R.id.pw_camera_shortcut_checkbox);
    cameraShortcutCheckBox.setChecked(app.getLocalConfigStore().getBoolean("pw_camera_shortcut", false));
    cameraShortcutCheckBox.setOnCheckedChangeListener(new PasswordCameraShortcutCheckedListener(this));
    switch (secureMode) {
    case 0: {
      closeItem.setVisibility(View.GONE);
      vibrationItem.setVisibility(View.GONE);
      cameraShortcutItem.setVisibility(View.GONE);
      break;
    }
    case 1: {
      // Request codes 101 and 102 tie the verification results back to the cancel handling in
      // onActivityResult.
      startActivityForResult(new Intent("roshan.intent.action_VERIFY_PIN_CODE"), 101);
      break;
    }
    case 2: {
      startActivityForResult(new Intent("roshan.intent.action_VERIFY_PATTERN_LOCK"), 102);
      break;
    }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Dispatch is on resultCode first. RESULT_OK acts only for request 100, so an OK from the 101
    // or 102 verification leaves the screen as initViews set it up.
    switch (resultCode) {
    case RESULT_OK: {
      if (requestCode == 100) {
        closeItem.setVisibility(View.VISIBLE);
        vibrationItem.setVisibility(View.VISIBLE);

        // Negation of the hiding condition in initViews, so the row is shown exactly where
        // initViews would not hide it.
        if (DeviceCompat.getRom() != DeviceCompat.ROM.HUAWEI && !(DeviceCompat.getRom() == DeviceCompat.ROM.FLYME && Build.VERSION.SDK_INT >= 21)) {
          cameraShortcutItem.setVisibility(View.VISIBLE);
        } else {
          cameraShortcutItem.setVisibility(View.GONE);
        }

        ServiceLocator.getInstance().getLogger().logTaskEvent(new TaskEvent.Builder().action(TaskEvent.Action.SETTING_PASSWORD)
                                                                           .result_info("set"),
                                                              new ExtraPackage.Builder());
      }
      break;
    }
    case RESULT_CANCELED: {
      switch (requestCode) {
      case 101:
      // Leaving PIN or pattern verification without success closes this screen, so these settings
      // stay out of reach unless verification returns OK.
      case 102: {
        finish();
        break;
      }
      }
      break;
    }
    }
  }

}
