/*
 * Reloads a list of packages through the AppManager and, for each package that existed before the
 * reload and still exists after it, posts a LocalAppChangeDispatch. Each dispatch carries the new
 * info, a cloned snapshot of the old info, and whether a pending update was cleared for that
 * package. Reads of the shared app map and of the pending-update map each happen under their own
 * lock, while reloadApps is called outside both.
 */
package app.core;

import com.brarofen.appmanager.AppManager;
import com.brarofen.appmanager.LocalAppInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppInfoSyncTask implements Runnable {

  final AppManager manager;
  final List packageNames;

  public AppInfoSyncTask(AppManager appManager, List names) {
    super();
    manager = appManager;
    packageNames = names;
  }

  @Override
  public void run() {
    // Snapshot the current infos, reload, then dispatch old/new pairs for apps still present
    Map snapshots = new HashMap();
    for (String packageName : (List<String>) packageNames) {
      LocalAppInfo oldInfo;
      synchronized (AppManager.getAppsLock(manager)) {
        oldInfo = (LocalAppInfo) (AppManager.getAppMap(manager)).get(packageName);
      }
      if (oldInfo != null) {
        // The clone keeps the old state intact even if reloadApps changes that same LocalAppInfo
        // object in place. Packages that were unknown before the reload are skipped, so they
        // produce no dispatch.
        snapshots.put(packageName, oldInfo.clone());
      }
    }
    AppManager.reloadApps(manager, packageNames);
    for (LocalAppInfo oldInfo : (Collection<LocalAppInfo>) snapshots.values()) {
      LocalAppInfo newInfo;
      synchronized (AppManager.getAppsLock(manager)) {
        newInfo = (LocalAppInfo) (AppManager.getAppMap(manager)).get(oldInfo.getPackageName());
      }
      if (newInfo == null) {
        continue;
      }
      boolean z;
      synchronized (AppManager.getPendingUpdates(manager)) {
        // The flag is true only when this package had a pending-update entry, and that entry is
        // removed here.
        z = (AppManager.getPendingUpdates(manager)).remove(newInfo.getPackageName()) != null;
      }
      AppManager.post(manager, new LocalAppChangeDispatch(this, newInfo, oldInfo, z));
    }
  }
}
