package com.brarofen.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView built on the application context, so a page that outlives its screen does not keep
 * the activity alive. Links open in the view itself.
 */
public class NonLeakingWebView extends WebView {

  public NonLeakingWebView(Context context) {
    super(context.getApplicationContext());
    setWebViewClient(new WebViewClient());
  }

  public NonLeakingWebView(Context context, AttributeSet attrs) {
    super(context.getApplicationContext(), attrs);
    setWebViewClient(new WebViewClient());
  }
}
