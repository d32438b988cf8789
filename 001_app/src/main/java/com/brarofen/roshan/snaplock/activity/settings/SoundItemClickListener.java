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

  SoundItemClickListener(LuckyMoneyAlertSettingActivity activity)
  {
    this.owner = activity;
  }

  @Override
  public void onClick(View v)
  {
    AlertSound sound = (AlertSound)v.getTag(2131624049);
    this.owner.settings.setInt("lucky_money_alert_sound_ordinal", sound.ordinal());
    for (int i = 0; i < this.owner.itemViews.size(); i++)
      this.owner.checkBoxes.get(i).setChecked(this.owner.itemViews.get(i) == v);
    Integer soundId = this.owner.soundIds.get(sound);
    if (soundId != null)
      this.owner.soundPool.play(soundId.intValue(), 1.0F, 1.0F, 0, 0, 1.0F);
  }
}
