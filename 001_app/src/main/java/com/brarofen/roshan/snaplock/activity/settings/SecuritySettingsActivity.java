/*
 * Shows the lock-and-password settings, with entries that open the password and swipe-direction
 * screens through their listeners. On each resume it re-reads secure_mode, so the password entry
 * shows "set" when no lock is stored and "modify" with a PIN or pattern hint after one of the
 * config screens saved mode 1 or 2.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarofen.roshan.R;

import app.core.PasswordEntryClickListener;
import app.core.ServiceLocator;
import app.core.SwipeDirectionClickListener;

/**
 * 锁屏与密码
 */
public class SecuritySettingsActivity extends BaseSettingActivity {

  private View passwordItem;
  private TextView passwordTitle;
  private TextView passwordHint;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_setting_security);
    initViews();
    ServiceLocator.getInstance().getLogger()
        .withActivityPage(this, "snaplock://setting/unlock_and_password")
        .attachContext(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Read in onResume rather than onCreate so the labels update after returning from a PIN or
    // pattern screen.
    final int secureMode =
        app.getLocalConfigStore().getInt("secure_mode", 0);
    // A value other than 0, 1 or 2 leaves the title and hint as they were.
    switch (secureMode) {
      case 0:
        passwordTitle.setText(R.string.lock_password_set_title);
        passwordHint.setVisibility(View.GONE);
        break;

      case 1:
        passwordTitle.setText(R.string.lock_password_modify_title);
        passwordHint.setVisibility(View.VISIBLE);
        passwordHint.setText(R.string.number_text);
        break;

      case 2:
        passwordTitle.setText(R.string.lock_password_modify_title);
        passwordHint.setVisibility(View.VISIBLE);
        passwordHint.setText(R.string.pattern_text);
        break;
    }
  }

  @Override
  protected int getTitleResId() {
    return R.string.setting_security;
  }

  private void initViews() {
    passwordItem = findViewById(R.id.setting_password_item);
    passwordItem.setOnClickListener(new PasswordEntryClickListener(this));

    passwordTitle = (TextView) findViewById(R.id.setting_password_title);
    passwordHint = (TextView) findViewById(R.id.setting_password_hint);
    findViewById(R.id.setting_swipe_direction_item).setOnClickListener(
        new SwipeDirectionClickListener(this));
  }

}
