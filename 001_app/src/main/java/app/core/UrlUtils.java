package app.core;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtils {

  /**
   * Null or empty input comes back as is, and a malformed URL comes back as "".
   */
  public static String normalizeUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return url;
    }
    try {
      new URL(url);
    } catch (MalformedURLException mue) {
      return "";
    }
    // '|' is not allowed unescaped in a URI, so "a|b" becomes "a%7Cb".
    return url.replaceAll("\\|", "%7C");
  }
}
