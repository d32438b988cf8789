/*
 * Applies the popup menu choice for one shortcut slot. Remove clears the slot, forward swaps it
 * with the previous slot, and backward swaps it with the next.
 */
package app.core;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.activity.settings.AppConfigActivity;

class ShortcutMenuListener implements PopupMenu.OnMenuItemClickListener {

  final ShortcutPopupListener parent;

  ShortcutMenuListener(ShortcutPopupListener parent) {
    this.parent = parent;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.remove:
        AppConfigActivity.clearSlotOf(parent.adapter.activity, parent.position);
        break;
      case R.id.forward:
        // For slot 2, forward swaps slots 2 and 1. ShortcutPopupListener inflates different menus
        // for the first and last slots.
        AppConfigActivity.swapSlotsOf(parent.adapter.activity, parent.position, parent.position - 1);
        break;
      case R.id.backward:
        AppConfigActivity.swapSlotsOf(parent.adapter.activity, parent.position, parent.position + 1);
        break;
    }
    return false;
  }
}
