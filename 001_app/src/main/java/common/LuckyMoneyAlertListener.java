package common;

import android.widget.CompoundButton;

import com.brarofen.roshan.snaplock.activity.settings.LuckyMoneyInitSettingActivity;

/**
 * The lucky-money alert checkbox: stores "lucky_money_alert_enabled", which the alert reads.
 */
public class LuckyMoneyAlertListener implements CompoundButton.OnCheckedChangeListener {

  private final LuckyMoneyInitSettingActivity activity;

  public LuckyMoneyAlertListener(LuckyMoneyInitSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    LuckyMoneyInitSettingActivity.preferencesOf(activity).setBoolean("lucky_money_alert_enabled", isChecked);
  }
}
