package com.brarofen.roshan.snaplock.activity.settings;

import android.view.View;

import com.brarofen.roshan.business.luckymoney.model.AlertSound;

/**
 * A sound row's click: stores the row's AlertSound as "lucky_money_alert_sound_ordinal", checks
 * that row alone and plays the sound's preview (NONE has none).
 */
class SoundItemClickListener implements View.OnClickListener
{
  final LuckyMoneyAlertSettingActivity owner;

  SoundItemClickListener(LuckyMoneyAlertSettingActivity paramActivity)
  {
    this.owner = paramActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    AlertSound localAlertSound = (AlertSound)paramView.getTag(2131624049);
    this.owner.settings.setInt("lucky_money_alert_sound_ordinal", localAlertSound.ordinal());
    for (int i = 0; i < this.owner.itemViews.size(); i++)
      this.owner.checkBoxes.get(i).setChecked(this.owner.itemViews.get(i) == paramView);
    Integer localInteger = this.owner.soundIds.get(localAlertSound);
    if (localInteger != null)
      this.owner.soundPool.play(localInteger.intValue(), 1.0F, 1.0F, 0, 0, 1.0F);
  }
}
