/*
 * Toggles notifications for the app whose ActivityItem is tagged on the clicked icon. It moves the
 * package into or out of the activity's notify filter and shows or hides the matching badge taken
 * from the activity's package-to-badge map. It logs the change as select or unselect. It then
 * refreshes the list adapter and the select-all button so both reflect the new filter state.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage.Action;
import com.brarofen.logv3.model.packages.ViewLogPackage.Element;
import com.brarofen.ripple_framework.log.Logger.Module;
import com.brarofen.roshan.context.config.item.ActivityItem;
import com.brarofen.roshan.snaplock.activity.settings.AlphabeticNotificationConfigActivity;

public class IconToggleListener extends ClickListener {

  final AlphabeticNotificationConfigActivity activity;

  public IconToggleListener(AlphabeticNotificationConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldHandleClick(View view) {
    ActivityItem activityItem = (ActivityItem) view.getTag();
    if (activityItem != null) {
      // The badge can be missing from the map; in that case only the filter, the log and the list
      // change.
      View badge = AlphabeticNotificationConfigActivity.getViewMap(activity).get(activityItem.packageName);
      if (AlphabeticNotificationConfigActivity.getNotifyFilter(activity).getEnablePackage().contains(activityItem.packageName)) {
        AlphabeticNotificationConfigActivity.getNotifyFilter(activity).disablePackage(activityItem.packageName);
        if (badge != null) {
          badge.setVisibility(View.INVISIBLE);
        }
        logClickEvent(view, Module.SETTINGS, Element.ICON, Action.UNSELECT, activityItem.packageName, null);
      } else {
        AlphabeticNotificationConfigActivity.getNotifyFilter(activity).enablePackage(activityItem.packageName);
        if (badge != null) {
          badge.setVisibility(View.VISIBLE);
        }
        logClickEvent(view, Module.SETTINGS, Element.ICON, Action.SELECT, activityItem.packageName, null);
      }
      AlphabeticNotificationConfigActivity.getAdapter(activity).notifyDataSetChanged();
      AlphabeticNotificationConfigActivity.refreshSelectAllButton(activity);
      return true;
    }
    // Untagged views are reported as not handled.
    return false;
  }
}
