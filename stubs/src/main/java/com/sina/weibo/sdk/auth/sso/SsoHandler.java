// Stand-in for com.sina.weibo.sdk.auth.sso.SsoHandler: Sina Weibo SDK single sign-on handler (not served); does nothing.
package com.sina.weibo.sdk.auth.sso;

import android.content.Intent;

public class SsoHandler {

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }
}
