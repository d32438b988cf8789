/*
 * Handles a tap on a camera in the camera list. It marks that camera's package as selected,
 * redraws the list so the new selection shows, saves the package under "default_camera" in the
 * local config store and logs the choice by label.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

import com.brarofen.logv3.model.packages.ViewLogPackage.Action;
import com.brarofen.logv3.model.packages.ViewLogPackage.Element;
import com.brarofen.ripple_framework.log.Logger.Module;
import com.brarofen.roshan.business.shortcut.data.Shortcut;
import com.brarofen.roshan.snaplock.activity.settings.CameraConfigActivity;

class CameraItemClickListener implements AdapterView.OnItemClickListener {

  final CameraShortcutLoadTask owner;

  CameraItemClickListener(CameraShortcutLoadTask owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    // Shift past the first list row; clicks on it are ignored.
    position--;
    // List positions run one ahead of adapter positions, so a tap on list row 3 selects adapter
    // shortcut 2.
    if (position < 0) {
      return;
    }
    Shortcut shortcut = CameraConfigActivity.getCameraAdapter(owner.activity).getShortcut(position);
    CameraConfigActivity.setSelectedCamera(owner.activity, shortcut.packageName);
    CameraConfigActivity.getCameraAdapter(owner.activity).notifyDataSetChanged();
    // The stored value is read back from the activity, so this must come after setSelectedCamera.
    owner.activity.app.getLocalConfigStore().setString("default_camera", CameraConfigActivity.getSelectedCamera(owner.activity));
    ServiceLocator.getInstance().getLogger().logElement(view, Module.SETTINGS, Element.LIST_ITEM, Action.SELECT,
        shortcut.label, null).unbindView(view);
  }
}
