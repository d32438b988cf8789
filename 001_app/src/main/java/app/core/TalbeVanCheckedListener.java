/*
 * Switches the one-key lock on or off from the preferences screen. Turning it on is refused with a
 * toast while the keyguard flag in the local config store is false. Otherwise it asks
 * TalbeVanInstaller to start the lock service with an enable or disable action. If enabling fails,
 * it tries to install the lock APK and resets the checkbox. The toggle is logged in every case.
 */
package app.core;

import android.content.res.Resources;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.activity.settings.PreferencesSettingActivity;

public class TalbeVanCheckedListener implements CompoundButton.OnCheckedChangeListener {

  final PreferencesSettingActivity activity;

  public TalbeVanCheckedListener(PreferencesSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    boolean keyguardOn = activity.app.getLocalConfigStore().getBoolean("KEY_KEYGUARD_TURNED_ON", false);
    if (!keyguardOn && isChecked) {
      Resources res = activity.getResources();
      String msg = res.getString(R.string.setting_one_key_disable_toast);
      Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
      // setChecked(false) fires this listener again with isChecked false, and that nested call
      // takes the else branch below.
      buttonView.setChecked(false);
    } else {
      String action = isChecked ? "roshan.action.ENABLE_ADMIN" : "roshan.action.DISABLE_ADMIN";
      // Example: with the keyguard on and a successful start, checking stores true under
      // one_key_lock_turned_on, and unchecking stores false.
      boolean success = TalbeVanInstaller.startLockService(activity, action);
      if (success) {
        buttonView.setChecked(isChecked);
        PreferencesSettingActivity.getPrefs(activity).setBoolean("one_key_lock_turned_on", isChecked);
      } else if (isChecked) {
        success = TalbeVanInstaller.installLockApk(activity);
        if (!success) {
          Resources res = activity.getResources();
          String msg = res
              .getString(R.string.setting_one_key_install_failed_toast);
          Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
        // The box is reset through the activity's getter, not through buttonView, whether or not
        // the install succeeded.
        PreferencesSettingActivity.getTalbeVanCheckBox(activity).setChecked(false);
      } else {
        // A failed disable still records the one-key lock as off.
        PreferencesSettingActivity.getPrefs(activity).setBoolean("one_key_lock_turned_on", false);
      }
    }

    ServiceLocator.getInstance().getLogger()
        .logElement(buttonView,
            Logger.Module.SETTINGS,
            ViewLogPackage.Element.LIST_ITEM,
            isChecked ? ViewLogPackage.Action.SELECT : ViewLogPackage.Action.UNSELECT, "one_key_lock", null)
        .unbindView(buttonView);
  }

}
