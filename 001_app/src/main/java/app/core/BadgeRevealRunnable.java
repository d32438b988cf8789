/*
 * Swaps a settings row's icon to the selected badge; SettingItemClickListener posts it one second
 * after a click.
 */
package app.core;

import com.brarofen.roshan.R;

class BadgeRevealRunnable
  implements Runnable
{
  final SettingItemClickListener parent;

  BadgeRevealRunnable(SettingItemClickListener listener)
  {
    this.parent = listener;
  }

  @Override
  public void run()
  {
    this.parent.holder.icon.setImageResource(R.drawable.ic_setting_badge_selected);
  }
}
