/*
 * Walks a list of package names between the manager's begin and end removal calls. For each
 * package found among the installed apps, it clears that package from the pending-removal map and
 * posts a change notification carrying the app info and whether the package was still pending.
 * Packages not installed are skipped silently.
 */
package app.core;

import com.brarofen.appmanager.AppManager;
import com.brarofen.appmanager.LocalAppInfo;

import java.util.List;

public class AppRemovalTask implements Runnable
{
    final AppManager manager;
    final List packages;
    public AppRemovalTask(AppManager manager, List packageNames)
    {
        this.manager = manager;
        this.packages = packageNames;
    }

    @Override
    public void run()
    {
        AppManager.beginRemoval(manager, packages);

        for (String packageName : (List<String>) packages)
        {
            LocalAppInfo info;
            // The installed map is read under its own lock, and the pending map is locked on
            // itself afterwards, so the two locks are never held together here.
            synchronized (AppManager.getInstalledLock(manager))
            {
                info = (LocalAppInfo)AppManager.getInstalledApps(manager).get(packageName);
            }
            if (info != null)
            {
                boolean removed;
                synchronized (AppManager.getPendingRemovals(manager))
                {
                    removed = AppManager.getPendingRemovals(manager).remove(packageName) != null;
                }
                AppManager.postNotification(manager, new LocalAppChangedNotifier2(this, info, removed));
            }
        }
        AppManager.endRemoval(manager, packages);
    }
}
