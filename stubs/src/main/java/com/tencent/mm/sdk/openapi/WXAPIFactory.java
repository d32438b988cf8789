// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory: WeChat SDK factory (not served); its handle does nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

  public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
    return new IWXAPI() {
      @Override
      public boolean registerApp(String id) {
        return false;
      }
    };
  }
}
