package com.brarofen.roshan.business.scene.checker;

import android.text.TextUtils;

import com.brarofen.roshan.application.RoshanApplication;

/**
 * Which scene types the user has turned on, by scene name, in the process's settings store
 * (key "scene_enabled_" + name). A scene is on until turned off, except the lucky-money scene,
 * which is off until its setup turns it on.
 */
public final class LuckyMoneySceneChecker {

  public static final String LUCKY_MONEY_SCENE = "LUCKYMONEY";

  private static final String KEY_PREFIX = "scene_enabled_";

  private LuckyMoneySceneChecker() {
  }

  public static boolean isLuckyMoneyScene(String sceneName) {
    return TextUtils.equals(LUCKY_MONEY_SCENE, sceneName);
  }

  public static boolean isEnabled(String sceneName) {
    return RoshanApplication.getProcessConfig().getLocalConfigStore()
        .getBoolean(KEY_PREFIX + sceneName, !isLuckyMoneyScene(sceneName));
  }

  public static void setSceneEnabled(String sceneName, boolean enabled) {
    RoshanApplication.getProcessConfig().getLocalConfigStore().setBoolean(KEY_PREFIX + sceneName, enabled);
  }
}
