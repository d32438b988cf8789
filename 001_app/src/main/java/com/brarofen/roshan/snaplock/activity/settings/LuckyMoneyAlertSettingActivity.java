/*
 * Lets the user pick a lucky money alert sound. onCreate loads every sound whose enable flag is
 * set into a single-stream SoundPool, keyed by sound in soundIds. It then builds one row per
 * AlertSound value, each with a disabled checkbox that is checked only for the current sound.
 * Every row carries its sound as a tag and shares one click listener. itemViews and checkBoxes
 * keep the rows in the order of AlertSound.values(), and the pool is released in onDestroy.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.core.ViewUtils;
import app.core.ServiceLocator;
import com.brarofen.roshan.business.luckymoney.model.AlertSound;
import app.core.LocalConfigStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuckyMoneyAlertSettingActivity extends BaseSettingActivity
{
  private static final float DEFAULT_VOLUME = 1.0F;
  List<CheckBox> checkBoxes = new ArrayList();
  List<View> itemViews = new ArrayList();
  private final View.OnClickListener itemClickListener = new SoundItemClickListener(this);
  LocalConfigStore settings;
  SoundPool soundPool;
  Map<AlertSound, Integer> soundIds = new HashMap();

  private void initSoundList()
  {
    AlertSound localAlertSound = AlertSound.getCurrentAlertSound();
    ViewGroup localViewGroup = (ViewGroup)findViewById(com.brarofen.roshan.R.id.lucky_money_alert_sound_list);
    for (int i = 0; i < AlertSound.values().length; i++)
    {
      AlertSound localAlertSound2 = AlertSound.values()[i];
      View localView = ViewUtils.inflate(localViewGroup, 2130903206);
      // Stores the sound on the row, since all rows share one click listener.
      localView.setTag(2131624049, localAlertSound2);
      localView.setOnClickListener(this.itemClickListener);
      this.itemViews.add(localView);
      ((TextView)localView.findViewById(com.brarofen.roshan.R.id.title)).setText(localAlertSound2.titleRes);
      CheckBox localCheckBox = (CheckBox)localView.findViewById(com.brarofen.roshan.R.id.lucky_money_alert_sound_checkbox);
      // The checkbox only shows state; taps are handled by the row's listener instead.
      localCheckBox.setClickable(false);
      localCheckBox.setEnabled(false);
      boolean bool;
      if (localAlertSound == localAlertSound2)
        bool = true;
      else
        bool = false;
      localCheckBox.setChecked(bool);
      this.checkBoxes.add(localCheckBox);
      localViewGroup.addView(localView);
      // Separator between items, not after the last one.
      if (i < -1 + AlertSound.values().length)
        localViewGroup.addView(ViewUtils.inflate(localViewGroup, 2130903205));
    }
  }

  @Override
  protected int getTitleResId()
  {
    return com.brarofen.roshan.R.string.lucky_money_alert_setting_title;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903234);
    this.settings = this.app.getLocalConfigStore();
    // Plays one stream at a time; 5 is the notification stream type and 0 the quality.
    this.soundPool = new SoundPool(1, 5, 0);
    AlertSound[] sounds = AlertSound.values();
    for (AlertSound sound : sounds)
      if (sound.enable)
      {
        int j = this.soundPool.load(this, sound.soundRes, 1);
        // Sounds whose enable flag is false get no pool id, so soundIds has no entry for them.
        this.soundIds.put(sound, Integer.valueOf(j));
      }
    initSoundList();
    ServiceLocator.getInstance().getLogger().withActivityPage(this, "snaplock://setting/luckymoney/alert").attachContext(this);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Frees the loaded samples; the pool is not used after this point.
    this.soundPool.release();
  }
}
