package app.core;

import android.view.View;
import android.widget.AdapterView;

import com.brarofen.logv3.model.packages.ViewLogPackage.Action;
import com.brarofen.logv3.model.packages.ViewLogPackage.Element;
import com.brarofen.ripple_framework.log.Logger.Module;
import com.brarofen.roshan.business.shortcut.data.Shortcut;

class CameraItemClickListener implements AdapterView.OnItemClickListener {

  final CameraShortcutLoadTask owner;

  CameraItemClickListener(CameraShortcutLoadTask owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    // Shift past the first list row; clicks on it are ignored.
    position--;
    if (position < 0) {
      return;
    }
    Shortcut shortcut = owner.activity.getCameraAdapter().getShortcut(position);
    owner.activity.setSelectedCamera(shortcut.packageName);
    // Redraws the rows so the selection shown moves to the new camera.
    owner.activity.getCameraAdapter().notifyDataSetChanged();
    // Saves the value read back from the activity, not the shortcut directly.
    owner.activity.app.getLocalConfigStore().setString("default_camera", owner.activity.getSelectedCamera());
    ServiceLocator.getInstance().getLogger().logElement(view, Module.SETTINGS, Element.LIST_ITEM, Action.SELECT,
        shortcut.label, null).unbindView(view);
  }
}
