/*
 * Handles a click on one row of SystemSettingsAdapter and is bound to that row's item, position
 * and view holder. It opens the matching system setting, logs the click, marks the row checked,
 * and after one second shows the selected badge on the row's icon. When every row is then checked,
 * the adapter's OnAllCheckedListener is told.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper;

import java.util.Iterator;

class SettingItemClickListener extends ClickListener
{
  final SystemSettingsAdapter adapter;
  final SystemSettingHelper.SystemSettingItem item;
  final int position;
  final SystemSettingsAdapter.ViewHolder holder;

  SettingItemClickListener(SystemSettingsAdapter adapter, SystemSettingHelper.SystemSettingItem item, int position, SystemSettingsAdapter.ViewHolder holder)
  {
    this.adapter = adapter;
    this.item = item;
    this.position = position;
    this.holder = holder;
  }

  @Override
  public boolean shouldHandleClick(View view)
  {
    SystemSettingHelper.launchSettingItem(this.item);
    logClickEvent(view, Logger.Module.WELCOME, ViewLogPackage.Element.LIST_ITEM, ViewLogPackage.Action.OPEN, this.item.name().toLowerCase(), null);
    // The flag is set at once, but the icon changes only when the runnable runs;
    // notifyDataSetChanged is not called here.
    this.adapter.itemChecked.set(this.position, Boolean.valueOf(true));
    view.postDelayed(new BadgeRevealRunnable(this), 1000L);
    Iterator iterator = this.adapter.itemChecked.iterator();
    // i stays 1 only if no flag is false, so onAllChecked fires on every click made while all rows
    // are checked.
    int i = 1;
    while (iterator.hasNext())
      if (!((Boolean)iterator.next()).booleanValue())
        i = 0;
    if ((i != 0) && (this.adapter.listener != null))
      this.adapter.listener.onAllChecked();
    return true;
  }
}
