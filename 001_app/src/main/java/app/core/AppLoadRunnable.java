/*
 * Calls AppManager.ˊ with the package list, then copies each name's LocalAppInfo found through
 * AppManager.ˎ into a new map, and finally hands that map to AppManager.ˊ wrapped in an
 * AppChangeCallback.
 */
package app.core;

import com.brarofen.appmanager.AppManager;
import com.brarofen.appmanager.LocalAppInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppLoadRunnable implements Runnable {

  final AppManager manager;
  final List packageNames;

  public AppLoadRunnable(AppManager manager, List packageNames) {
    this.manager = manager;
    this.packageNames = packageNames;
  }

  @Override
  public void run() {
    AppManager.ˊ(manager, packageNames);
    Map map = new HashMap();
    Iterator iterator = packageNames.iterator();
    do {
      if (!iterator.hasNext())
        break;
      String pkg = (String) iterator.next();
      LocalAppInfo info = null;
      // Each lookup holds the lock object from AppManager.ˋ; names with no entry are left out of
      // the map.
      synchronized (AppManager.ˋ(manager)) {
        info = (LocalAppInfo) AppManager.ˎ(manager).get(pkg);
      }
      if (info != null) {
        map.put(pkg, info);
      }
    } while (true);
    AppManager.ˊ(manager, new AppChangeCallback(this, map));
  }
}
