/*
 * Carries one app change as an AppManager.ListenerAction: notifyListener passes the stored package
 * name and LocalAppInfo to the given listener's onAppChanged, so one action object can be applied
 * to any number of listeners.
 */
package app.core;

import com.brarofen.appmanager.AppManager;
import com.brarofen.appmanager.LocalAppChangedListener;
import com.brarofen.appmanager.LocalAppInfo;

class AppChangeNotifier2
  implements AppManager.ListenerAction
{
  AppChangeNotifier2(AppManagerListener owner, String packageName, LocalAppInfo appInfo)
  {
    this.owner = owner;
    this.packageName = packageName;
    this.appInfo = appInfo;
  }

  @Override
  public void notifyListener(LocalAppChangedListener listener) {
    listener.onAppChanged(this.packageName, this.appInfo);
  }

  final LocalAppInfo appInfo;
  final AppManagerListener owner;
  final String packageName;
}
