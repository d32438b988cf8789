// Stand-in for the account (sign-in) SDK's com.brarofen.account.fragment.WebViewFragment (not available here): the SDK's forget-password web page, which is not present; it holds no web view.
package com.brarofen.account.fragment;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

public class WebViewFragment extends Fragment {

  public WebView getWebview() {
    return null;
  }
}
