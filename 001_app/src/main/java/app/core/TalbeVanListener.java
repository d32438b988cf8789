/*
 * Watches local config for the one-key-lock switch and starts or stops the controller's one-key
 * locker to match the stored value, which defaults to off. Changes to other keys are ignored.
 */
package app.core;

import android.text.TextUtils;

import com.brarofen.roshan.keyguard.keyguard.KeyguardController;

public class TalbeVanListener implements LocalConfigStore.KeyChangeListener {

  final KeyguardController controller;

  public TalbeVanListener(final KeyguardController controller) {
    this.controller = controller;
  }

  @Override
  public void onKeyChanged(String key) {
    if (TextUtils.equals(key, "one_key_lock_turned_on")) {
      if (KeyguardController.getAppComponent(controller).getLocalConfigStore().getBoolean("one_key_lock_turned_on", false)) {
        KeyguardController.startOneKeyLocker(controller);
      } else {
        KeyguardController.stopOneKeyLocker(controller);
      }
    }
  }
}
