/*
 * Handles a tap on one slot of the shortcut grid. A filled slot opens a popup menu for moving or
 * removing it, and ShortcutMenuListener applies the choice. An empty slot is recorded as the
 * pending slot, and AppPickerActivity is started for a result with request code 100.
 */
package app.core;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import com.brarofen.logv3.model.packages.ViewLogPackage.Action;
import com.brarofen.logv3.model.packages.ViewLogPackage.Element;
import com.brarofen.ripple_framework.log.Logger.Module;
import com.brarofen.roshan.R;
import com.brarofen.roshan.business.shortcut.data.Shortcut;
import com.brarofen.roshan.snaplock.activity.settings.AppConfigActivity;
import com.brarofen.roshan.snaplock.activity.settings.AppPickerActivity;

public class ShortcutPopupListener extends ClickListener {

  final AppConfigActivity.ShortcutAdapter adapter;
  /**
   * Grid slot index this listener belongs to; ShortcutMenuListener also uses it to choose which
   * slots to clear or swap.
   */
  final int position;

  public ShortcutPopupListener(AppConfigActivity.ShortcutAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public boolean shouldHandleClick(View view) {
    if (AppConfigActivity.getShortcuts(adapter.activity).get(position) != null) {
      PopupMenu popupMenu = new PopupMenu(adapter.activity, view);
      // Slot 0 gets the first-slot menu and the adapter's last slot gets the last-slot menu. With
      // five slots, slot 4 is last and slots 1 to 3 get the general menu.
      int menuResId = position == 0 ? R.menu.app_config_first : position == adapter.getCount() - 1 ?
          R.menu.app_config_last : R.menu.app_config;
      popupMenu.getMenuInflater().inflate(menuResId, popupMenu.getMenu());
      popupMenu.setOnMenuItemClickListener(new ShortcutMenuListener(this));
      popupMenu.show();
      logClickEvent(view, Module.SETTINGS, Element.ICON, Action.POPUP, ((Shortcut) AppConfigActivity.getShortcuts(adapter.activity).get(position)).packageName, null);
    } else {
      AppConfigActivity.setPendingSlot(adapter.activity, position);
      Intent intent = new Intent(adapter.activity, AppPickerActivity.class);
      adapter.activity.startActivityForResult(intent, 100);
      logClickEvent(view, Module.SETTINGS, Element.ICON, Action.ADD_APP, "add", null);
    }

    return true;
  }
}
