package common;

import android.os.Bundle;

import com.brarofen.roshan.snaplock.activity.settings.LuckyMoneyInitSettingActivity;

/**
 * Opens the explanation dialog of a lucky-money setting item over the screen the item opened, with
 * the same animation.
 */
public class DelayedItemLaunch implements Runnable {

  private final LuckyMoneyInitSettingActivity.SettingItem item;
  private final Bundle options;

  public DelayedItemLaunch(LuckyMoneyInitSettingActivity.SettingItem item, Bundle options) {
    this.item = item;
    this.options = options;
  }

  @Override
  public void run() {
    LuckyMoneyInitSettingActivity.showSettingDialog(item.description, options);
  }
}
