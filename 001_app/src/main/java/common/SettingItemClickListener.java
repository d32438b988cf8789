package common;

import android.view.View;

import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.activity.settings.LuckyMoneyInitSettingActivity;

/**
 * A lucky-money setting row's click: opens the item's screen and marks the row checked, which
 * shows the selected badge instead of the arrow.
 */
public class SettingItemClickListener implements View.OnClickListener {

  private final LuckyMoneyInitSettingActivity.SettingItemAdapter adapter;
  private final LuckyMoneyInitSettingActivity.SettingItem item;
  private final int position;
  private final LuckyMoneyInitSettingActivity.SettingItemViewHolder holder;

  public SettingItemClickListener(LuckyMoneyInitSettingActivity.SettingItemAdapter adapter,
      LuckyMoneyInitSettingActivity.SettingItem item, int position,
      LuckyMoneyInitSettingActivity.SettingItemViewHolder holder) {
    this.adapter = adapter;
    this.item = item;
    this.position = position;
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    LuckyMoneyInitSettingActivity.launchSettingItem(item);
    LuckyMoneyInitSettingActivity.SettingItemAdapter.getCheckedStates(adapter).set(position, true);
    holder.iconView.setImageResource(R.drawable.ic_setting_badge_selected);
  }
}
