// Stand-in for the account (sign-in) SDK's com.brarofen.account.listener.ILog (not available here): a callback of the SDK.
package com.brarofen.account.listener;

import android.content.Context;

import java.util.HashMap;

public interface ILog {
  void sendLog(Context context, String action, HashMap<String, String> label);
}
