/*
 * Shows a message item only when the "msg" module is enabled and the native isPersonalNumber check
 * returns false for its number.
 */
package com.brarofen.roshan.global.util;

import android.content.Context;

import internal.ModuleUtil;

public class MessageUtil {
  public static boolean shouldShowMessage(Context context, int itemNumber) {
    if (ModuleUtil.isModuleEnabled(context, "msg")) {
      return !isPersonalNumber(itemNumber);
    }
    return false;
  }

  private native static boolean isPersonalNumber(int itemNumber);
}
