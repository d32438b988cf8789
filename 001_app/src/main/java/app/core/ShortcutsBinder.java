package app.core;

import android.view.ViewGroup;

import com.brarofen.roshan.business.control.model.SettingsShortcut;
import com.brarofen.roshan.ui.widget.control.SettingsShortcutItemView;

/**
 * Fills the settings card with one tile per shortcut of its SettingsControlItem; a tap opens the
 * shortcut behind the lock screen.
 */
public class ShortcutsBinder extends ViewBinder {

  @Override
  protected void onBind(Object data) {
    ViewGroup container = (ViewGroup) getView();
    container.removeAllViews();
    if (data == null) {
      return;
    }
    for (SettingsShortcut shortcut : ((SettingsControlItem) data).shortcuts) {
      SettingsShortcutItemView item = new SettingsShortcutItemView(getContext());
      item.setShortcutData(shortcut);
      item.setClickListener(new ShortcutClickListener(this, shortcut));
      container.addView(item);
    }
  }

  public ActivityHost getActivityHost() {
    return (ActivityHost) getData();
  }
}
