/*
 * Listens for online-config updates and, when the updated entry is the alarm-clock activity list,
 * asks the keyguard controller to reload its settings in the background.
 */
package app.core;

import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.keyguard.keyguard.KeyguardController;

public class AlarmClockConfigListener implements OnlineConfig.InputListener {

  final KeyguardController controller;

  public AlarmClockConfigListener(final KeyguardController controller) {
    this.controller = controller;
  }

  @Override
  public void onInput(String configName) {
    // Updates to any other config name are ignored.
    if (Entry.Activity.ALARM_CLOCK_ACTIVITIES.getConfigName().equals(configName)) {
      KeyguardController.loadSettingsAsync(controller);
    }
  }
}
