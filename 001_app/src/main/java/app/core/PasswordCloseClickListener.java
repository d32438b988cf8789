/*
 * Turns the lock password off. It sets "secure_mode" to 0, shows a short toast and closes the
 * screen. It then logs a SETTING_PASSWORD task event with the result "cancel", and an OPEN click
 * tagged "password_close".
 */
package app.core;

import android.view.View;
import android.widget.Toast;

import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.activity.settings.PasswordConfigActivity;

public class PasswordCloseClickListener extends ClickListener {

  final PasswordConfigActivity activity;

  public PasswordCloseClickListener(PasswordConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldHandleClick(View v) {
    activity.app.getLocalConfigStore().setInt("secure_mode", 0);
    Toast.makeText(activity, R.string.lock_password_close_toast,
        Toast.LENGTH_SHORT).show();
    // finish does not return early, so the two logging calls below still run in this same call.
    activity.finish();
    ServiceLocator.getInstance().getLogger().logTaskEvent(
        new TaskEvent.Builder().action(TaskEvent.Action.SETTING_PASSWORD)
            .result_info("cancel"), new ExtraPackage.Builder());
    logClickEvent(v, Logger.Module.SETTINGS, ViewLogPackage.Element.LIST_ITEM, ViewLogPackage.Action.OPEN,
        "password_close", null);
    // Reports every click as handled.
    return true;
  }

}
