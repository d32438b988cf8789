package com.brarofen.roshan.business.luckymoney;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one message for another app's package, for example the conversation to open in WeChat,
 * until the part that drives that app takes it.
 */
public class PackageMessenger {

  private static final PackageMessenger instance = new PackageMessenger();

  private final Map<String, String> messages = new HashMap<String, String>();
  private final Map<String, Bundle> extras = new HashMap<String, Bundle>();

  public static PackageMessenger getInstance() {
    return instance;
  }

  public synchronized void sendMessage(String packageName, String message, Bundle extra) {
    messages.put(packageName, message);
    extras.put(packageName, extra);
  }
}
