/*
 * Shows the URL from the launching intent's data in a full-screen web view. The navigation bar is
 * hidden on Flyme ROMs.
 */
package com.brarofen.roshan.snaplock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.brarofen.base.view.NonLeakingWebView;
import com.brarofen.roshan.base.helper.DeviceCompat;

public class BrowserActivity extends Activity {


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The web view is built in code and serves as the whole content view.
    WebView webView = new NonLeakingWebView(this);
    setContentView(webView);
    webView.loadUrl(getIntent().getDataString());

    if (DeviceCompat.getRom() == DeviceCompat.ROM.FLYME) {
      DeviceCompat.hideNavigationBar(getWindow().getDecorView());
    }
  }
}
