package app.core;

import android.net.Uri;

import java.util.Collections;
import java.util.Set;

public final class UriUtils {

  private UriUtils() {
  }

  /**
   * The distinct names in the uri's query, in order; empty for a uri without a query or an opaque
   * one ("mailto:a@b").
   */
  public static Set<String> getQueryParameterNames(Uri uri) {
    if (uri.isOpaque()) {
      return Collections.emptySet();
    }
    return uri.getQueryParameterNames();
  }
}
