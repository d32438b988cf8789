// Stand-in for AMap's search SDK input-tips search (com.amap.api.services.help.a; the SDK is not
// served): only the members the app calls. It searches the places it is given through places:
// b() answers the listener at once with every given place whose name contains the query keyword.
package com.amap.api.services.help;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class a {

  public static final List<Tip> places = new ArrayList<Tip>();

  private final e query;
  private d listener;

  public a(Context context, e query) {
    this.query = query;
  }

  public void a(d listener) {
    this.listener = listener;
  }

  public void b() {
    List<Tip> found = new ArrayList<Tip>();
    for (Tip tip : places) {
      if (query.keyword != null && tip.name.contains(query.keyword)) {
        found.add(tip);
      }
    }
    if (listener != null) {
      listener.a(found, 1000);
    }
  }
}
