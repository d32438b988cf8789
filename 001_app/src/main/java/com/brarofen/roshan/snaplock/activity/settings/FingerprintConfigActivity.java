/*
 * Fingerprint lock screen that picks its starting step from the intent action: VERIFY for the
 * verify action and SETTING for the set action. Step texts are shown in a fading switcher.
 * Reaching SUCCESS stores secure_mode, shows a toast for the set action, sets a success result and
 * finishes.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.os.Bundle;
import android.widget.Toast;

import app.core.ServiceLocator;
import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.view.FadeTextSwitcher;

public class FingerprintConfigActivity extends BaseSettingActivity
{
  private String action;
  private FadeTextSwitcher switcher;
  private FingerprintConfigActivity$Step step;

  private void advanceStep()
  {
    if (this.step.ordinal() < FingerprintConfigActivity$Step.values().length - 1)
    {
      this.step = FingerprintConfigActivity$Step.values()[(1 + this.step.ordinal())];
      refreshTitle();
    }
  }

  private void initViews()
  {
    this.switcher = ((FadeTextSwitcher)findViewById(R.id.title));
    this.action = getIntent().getAction();
    String str = null;
    // With any other action no step is set and the logged page path stays null.
    if ("roshan.intent.action_VERIFY_FINGERPRINT".equals(this.action))
    {
      setStep(FingerprintConfigActivity$Step.VERIFY);
      str = "snaplock://setting/unlock_and_password/change_password/fingerprint";
    }
    else if ("roshan.intent.action_SET_FINGERPRINT".equals(this.action))
    {
      setStep(FingerprintConfigActivity$Step.SETTING);
      str = "snaplock://setting/unlock_and_password/set_password/fingerprint";
    }
    ServiceLocator.getInstance().getLogger().withActivityPage(this, str).attachContext(this);
  }

  private void refreshHint()
  {
    if (this.step.getHintId() != 0)
      this.switcher.setText(getString(this.step.getHintId()));
  }

  private void refreshTitle()
  {
    if (this.step.getTitleId() != 0)
      this.switcher.setText(getString(this.step.getTitleId()));
    if (this.step == FingerprintConfigActivity$Step.SUCCESS)
    {
      // The secure mode is written before the result is set and the screen finishes.
      app.getLocalConfigStore().setInt("secure_mode", 3);
      if (this.action.equals("roshan.intent.action_SET_FINGERPRINT"))
        Toast.makeText(this, R.string.lock_password_set_toast, 0).show();
      // -1 is RESULT_OK.
      setResult(-1);
      finish();
    }
  }

  private void setStep(FingerprintConfigActivity$Step step)
  {
    this.step = step;
    refreshTitle();
  }

  @Override
  protected int getTitleResId()
  {
    return R.string.fingerprint_lock_title;
  }

  @Override
  public void onWallpaperChanged()
  {
  }

  @Override
  protected int getRightIconResId()
  {
    return R.drawable.ic_setting_title_placeholder;
  }

  @Override
  public void navigateBack()
  {
    if ("roshan.intent.action_VERIFY_FINGERPRINT".equals(this.action))
      setResult(0);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_fingerprint_config);
    initViews();
  }
}
