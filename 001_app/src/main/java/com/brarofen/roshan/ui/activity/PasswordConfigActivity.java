/*
 * Lets the user choose between turning the lock password off, a number lock and a pattern lock,
 * titled according to AppConfig.getPasswordMode. When a password already exists, it first launches
 * the matching verify screen and closes itself if that verification is cancelled.
 */
package com.brarofen.roshan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarofen.roshan.R;

import app.model.AppConfig;
import app.model.ClosePasswordClickListener;
import app.model.NumberLockClickListener;
import app.model.PasswordBackClickListener;
import app.model.PatternLockClickListener;

public class PasswordConfigActivity extends BaseSettingActivity
{
  private View backBtn;
  private TextView titleView;
  private View closeItem;
  private View numberLockItem;
  private View patternLockItem;
  private int lockType;

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.keyguard_password_config);
    lockType = AppConfig.getPasswordMode();
    titleView = ((TextView)findViewById(R.id.action_bar_title));
    backBtn = findViewById(R.id.back_btn);
    backBtn.setOnClickListener(new PasswordBackClickListener(this));
    closeItem = findViewById(R.id.close_item);
    closeItem.setOnClickListener(new ClosePasswordClickListener(this));
    numberLockItem = findViewById(R.id.number_lock_item);
    numberLockItem.setOnClickListener(new NumberLockClickListener(this));
    patternLockItem = findViewById(R.id.pattern_lock_item);
    patternLockItem.setOnClickListener(new PatternLockClickListener(this));
    // an existing password must be verified before it can be changed
    switch (lockType)
    {
    // Mode 0 means no password is set, so the option to turn it off is hidden and the title reads
    // as setting rather than modifying.
    case 0:
      closeItem.setVisibility(View.GONE);
      titleView.setText(getString(R.string.lock_password_set_title));
      break;
    case 1:
      titleView.setText(getString(R.string.lock_password_modify_title));
      // Request codes 101 and 102 are what onActivityResult checks to recognise a cancelled
      // verification.
      startActivityForResult(new Intent("roshan.intent.action_VERIFY_PIN_CODE"), 101);
      break;
    case 2:
      titleView.setText(getString(R.string.lock_password_modify_title));
      startActivityForResult(new Intent("roshan.intent.action_VERIFY_PATTERN_LOCK"), 102);
      break;
    default:
      break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. Backing out of the PIN check (101) or
    // the pattern check (102) closes this screen, so the options are never left usable without
    // verifying. An OK result closes it only for request code 0, which onCreate never uses.
    switch (resultCode)
    {
    case -1:
      if (requestCode == 0)
        finish();
      break;
    case 0:
      if ((requestCode == 101) || (requestCode == 102))
        finish();
      break;
    default:
      break;
    }
  }
}
