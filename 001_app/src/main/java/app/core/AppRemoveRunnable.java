/*
 * Removes each listed package name from the manager's app tables and posts one change notice per
 * name. The local-apps lock is taken first, then, only if a local entry existed, the all-apps
 * map's own monitor; the two are held one after the other, never nested.
 */
package app.core;

import com.brarofen.appmanager.AppManager;
import com.brarofen.appmanager.LocalAppInfo;

import java.util.List;

public class AppRemoveRunnable implements Runnable {
    final AppManager manager;
    final List packages;
    public AppRemoveRunnable(AppManager manager, List list) {
        this.manager = manager;
        this.packages = list;
    }

    @Override
    public void run() {
        // Every element must be a String; the raw list is cast here, so any other element fails at
        // this loop.
        for (String removedPackageName : (List<String>) packages) {
            boolean removedFromAll = false;
            LocalAppInfo removedAppInfo;
            synchronized (AppManager.getLocalAppsLock(manager)) {
                removedAppInfo = (LocalAppInfo) AppManager.getLocalApps(manager).remove(removedPackageName);
                // The upgradable entry is dropped under the same lock, so the two tables never
                // disagree for this app.
                if (removedAppInfo != null && removedAppInfo.isUpgradable()) {
                    AppManager.getUpgradableApps(manager).remove(removedAppInfo.packageName);
                }
            }
            if (removedAppInfo != null) {
                synchronized (AppManager.getAllApps(manager)) {
                    removedFromAll = AppManager.getAllApps(manager).remove(removedPackageName) != null;
                }
            }
            // Posted for every name, even one with no local entry, which then carries a null info
            // and false.
            AppManager.postChange(manager, new AppChangeNotifier4(this, removedPackageName, removedAppInfo, removedFromAll));
        }
    }
}
