// Stand-in for com.brarofen.udid.UDIDUtil, the device-id library with a native part (not
// available here): the id is derived from the device's ANDROID_ID instead.
package com.brarofen.udid;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

public class UDIDUtil {

  public static String getUdid(Context context) {
    String androidId = Settings.Secure.getString(context.getContentResolver(),
        Settings.Secure.ANDROID_ID);
    if (androidId == null) {
      androidId = "";
    }
    return UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8"))).toString()
        .replace("-", "");
  }
}
