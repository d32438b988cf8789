/*
 * Reacts to per-package events from an AppManager by updating the manager's shared app-state map,
 * while holding that map's own lock, and then posting a notifier task through the manager. Errors
 * and progress reports remove the package's recorded state. Success marks the package UNINSTALLING
 * and posts a notifier only when local app info is found.
 */
package app.core;

import com.brarofen.appmanager.AppManager;
import com.brarofen.appmanager.LocalAppInfo;

public class AppManagerListener
  implements StringEventListener
{
  final AppManager manager;

  public AppManagerListener(AppManager appManager)
  {
    manager = appManager;
  }

  @Override
  public void onError(String packageName)
  {
    synchronized (AppManager.getAppStates(manager))
    {
      AppManager.getAppStates(manager).remove(packageName);
    }
    AppManager.postTask(manager, new LocalAppChangedNotifier(this, packageName));
  }

  @Override
  public void onProgress(String packageName, int value, boolean flag)
  {
    synchronized (AppManager.getAppStates(manager))
    {
      AppManager.getAppStates(manager).remove(packageName);
    }
    AppManager.postTask(manager, new AppChangeNotifier(this, packageName, value, flag));
  }

  @Override
  public void onSuccess(String packageName)
  {
    synchronized (AppManager.getAppStates(manager))
    {
      AppManager.getAppStates(manager).put(packageName, AppManager.AppState.UNINSTALLING);
    }
    LocalAppInfo appInfo = manager.getLocalAppInfo(packageName);
    // Without local info no notifier is posted, but the UNINSTALLING state set above stays in the
    // map.
    if (appInfo == null)
      return;
    AppManager.postTask(manager, new AppChangeNotifier2(this, packageName, appInfo));
  }
}
