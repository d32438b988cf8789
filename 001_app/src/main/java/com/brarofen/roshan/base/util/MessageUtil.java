/*
 * Decides whether a message of a given type is shown: only when the "msg" feature is enabled and
 * the native check does not flag the type.
 */
package com.brarofen.roshan.base.util;

import android.content.Context;

import core.FeatureConfig;

public class MessageUtil {

  public static boolean shouldShowMessage(Context context, int messageType) {
    if (FeatureConfig.isEnabled(context, "msg")) {
      return !isPersonalNumber(messageType);
    }
    return false;
  }

  private static native boolean isPersonalNumber(int messageType);

}
