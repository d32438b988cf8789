/*
 * Handles a click on an app in the picker. The ActivityItem stored as the view's tag goes back to
 * the calling activity as the "info" extra with RESULT_OK. The picker then finishes and the
 * selection is logged with the package name.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage.Action;
import com.brarofen.logv3.model.packages.ViewLogPackage.Element;
import com.brarofen.ripple_framework.log.Logger.Module;
import com.brarofen.roshan.context.config.item.ActivityItem;
import com.brarofen.roshan.snaplock.activity.settings.AppPickerActivity;

public class AppPickItemListener extends ClickListener {

  final AppPickerActivity activity;

  public AppPickItemListener(AppPickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldHandleClick(View view) {
    ActivityItem activityItem = (ActivityItem) view.getTag();
    if (activityItem != null) {
      Intent intent = new Intent();
      intent.putExtra("info", activityItem);
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
      logClickEvent(view, Module.SETTINGS, Element.ICON, Action.SELECT, activityItem.packageName, null);
      return true;
    }
    // A view with no tag is reported as not handled, so no result is set and the picker stays
    // open.
    return false;
  }
}
