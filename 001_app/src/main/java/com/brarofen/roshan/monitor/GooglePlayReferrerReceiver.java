/*
 * Parses the query-style "referrer" extra of the install referrer broadcast into URL-decoded
 * key/value pairs and saves them through AppConfig.
 */
package com.brarofen.roshan.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.HashMap;

import app.model.AppConfig;

public class GooglePlayReferrerReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
      HashMap<String, String> referrerMap = new HashMap<String, String>();
      try {
        String referrer = intent.getStringExtra("referrer");
        if (!TextUtils.isEmpty(referrer)) {
          // For example, a=1&b=2 gives {a=1, b=2}. For c=x=y the split yields three parts, so only
          // x is kept. A repeated key keeps its last value, and an empty referrer saves nothing.
          String[] params = referrer.split("&");
          for (String param : params) {
            String[] temp = param.split("=");
            // A parameter with no value is stored with an empty value.
            referrerMap.put(URLDecoder.decode(temp[0]),
                temp.length > 1 ? URLDecoder.decode(temp[1]) : "");
          }
          AppConfig.saveReferrer(referrerMap);
        }
      } catch (Exception e) {}
    }
  }
}
