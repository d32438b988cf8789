// Stand-in for the account (sign-in) SDK's com.brarofen.account.AccountConfig (not available here): keeps the chosen storage and custom values in memory; there is no account server.
package com.brarofen.account;

import android.content.Context;

import com.brarofen.account.storage.AccountStorageType;

import java.util.HashMap;
import java.util.Map;

public class AccountConfig {

  private static AccountStorageType storageType;
  private static final Map<String, String> customData = new HashMap<String, String>();
  private static boolean everLogout;

  public static void initAccount(Context context, AccountStorageType type) {
    storageType = type;
  }

  public static void preLoadPreferences() {
  }

  public static void saveCustomData(String key, String value) {
    customData.put(key, value);
  }

  public static void clearAccount() {
  }

  // No one is signed in: the stand-in refuses every sign-in.
  public static String getWDJAccount() {
    return "";
  }

  public static void setWDJAccountEverLogout(boolean logout) {
    everLogout = logout;
  }
}
