/*
 * Security settings click handler that opens the password configuration screen and logs the click.
 * The logged name depends on whether a secure mode is already stored.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.PasswordConfigActivity;
import com.brarofen.roshan.snaplock.activity.settings.SecuritySettingsActivity;

public class PasswordEntryClickListener extends ClickListener {
  final SecuritySettingsActivity activity;

  public PasswordEntryClickListener(SecuritySettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldHandleClick(View view) {
    activity.startActivity(new Intent(activity, PasswordConfigActivity.class));
    // A secure_mode of 0, which is also the default when the key is missing, is logged as
    // set_password. Any other value, such as 1, is logged as change_password.
    int secureMode = activity.app.getLocalConfigStore().getInt("secure_mode", 0);
    logClickEvent(view,
        Logger.Module.SETTINGS,
        ViewLogPackage.Element.LIST_ITEM,
        ViewLogPackage.Action.OPEN,
        (secureMode == 0 ? "set_password" : "change_password"),
        null);
    // Returns true after both the screen launch and the log call have run.
    return true;
  }
}
