/*
 * Runnable that the setting loader posts to the manager's handler, handing one matched setting to
 * the manager's processSettingData.
 */
package app.core;

import com.brarofen.roshan.business.onekeysetting.model.SettingData;

class ApplySettingTask implements Runnable {
  final SettingLoadTask loader;
  final SettingData setting;

  ApplySettingTask(SettingLoadTask loader, SettingData setting) {
    this.loader = loader;
    this.setting = setting;
  }

  @Override
  public void run() {
    loader.manager.processSettingData(setting);
  }
}
