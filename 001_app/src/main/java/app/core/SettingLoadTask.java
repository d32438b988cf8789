/*
 * Loads the rom list and records in manager.settingJson the name of the first entry whose
 * matched() returns true. It then loads the setting list and posts the first setting that names
 * that rom to the manager's handler. The end notifier is posted last to the same handler, so it
 * runs after any setting being applied.
 */
package app.core;

import android.text.TextUtils;

import com.brarofen.roshan.business.onekeysetting.model.SettingData;
import com.brarofen.roshan.business.onekeysetting.rom.RomData;

import java.util.Arrays;
import java.util.List;

class SettingLoadTask implements Runnable {
  final OneKeySettingManager manager;
  final long startTime;

  SettingLoadTask(OneKeySettingManager manager, long startTime) {
    this.manager = manager;
    this.startTime = startTime;
  }

  @Override
  public void run() {
    String json = AssetTextReader.readRomJson();
    if (json != null) {
      List<RomData> roms = manager.gson.fromJson(json, new RomListType(this).getType());
      for (RomData rom : roms) {
        // If no entry matches, settingJson keeps its earlier value.
        if (rom.matched()) {
          manager.settingJson = rom.name;
          EventLogger.logEvent("OneKeySettingManager", "locate rom name!!! " + rom.name);
          break;
        }
      }
    }
    EventLogger.logEvent("OneKeySettingManager",
        "load rom end, cost " + (System.currentTimeMillis() - startTime) + " ms");

    if (!TextUtils.isEmpty(manager.settingJson)) {
      String json2 = AssetTextReader.readSettingJson();
      if (json2 != null) {
        List<SettingData> settings = manager.gson.fromJson(json2, new SettingListType(this).getType());
        for (SettingData setting : settings) {
          // The rom field is split on commas without trimming, so "a, b" yields " b", which does
          // not equal "b".
          List<String> roms = Arrays.asList(setting.rom.split(","));
          if (roms.contains(manager.settingJson)) {
            manager.handler.post(new ApplySettingTask(this, setting));
            break;
          }
        }
      }
    }

    manager.handler.post(new LoadEndNotifier(this));
  }
}
