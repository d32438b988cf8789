package common;

import android.content.Context;

import com.brarofen.roshan.business.scene.checker.LuckyMoneySceneChecker;

/**
 * The lucky-money plugin (package com.xmas): once it is installed, the lucky-money scene is on.
 */
public final class PluginHelper {

  private PluginHelper() {
  }

  public static void initPlugin(Context context) {
    LuckyMoneySceneChecker.setSceneEnabled(LuckyMoneySceneChecker.LUCKY_MONEY_SCENE, true);
  }
}
