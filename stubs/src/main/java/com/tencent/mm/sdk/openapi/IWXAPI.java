// Stand-in for com.tencent.mm.sdk.openapi.IWXAPI: WeChat SDK API handle (not served).
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

  boolean registerApp(String appId);
}
