/*
 * Delivers one app-changed event to each listener the AppManager passes in, handing over the
 * captured app info and enabled flag unchanged.
 */
package app.core;

import com.brarofen.appmanager.AppManager;
import com.brarofen.appmanager.LocalAppChangedListener;
import com.brarofen.appmanager.LocalAppInfo;

class LocalAppChangedNotifier2 implements AppManager.ListenerCallback
{
  final AppRemovalTask owner;
  final LocalAppInfo appInfo;
  final boolean enabled;
  
  LocalAppChangedNotifier2(AppRemovalTask owner, LocalAppInfo appInfo, boolean enabled)
  {
    this.owner = owner;
    this.appInfo = appInfo;
    this.enabled = enabled;
  }

  @Override
  public void notifyListener(LocalAppChangedListener listener)
  {
    listener.onAppChanged(this.appInfo, this.enabled);
  }
}
