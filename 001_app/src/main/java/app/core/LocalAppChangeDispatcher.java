/*
 * Action handed to the app manager; applying it to a listener simply calls that listener's
 * onLocalAppChanged callback.
 */
package app.core;

import com.brarofen.appmanager.AppManager;
import com.brarofen.appmanager.LocalAppChangedListener;

public class LocalAppChangeDispatcher implements AppManager.ListenerAction {

  final AppManager manager;

  public LocalAppChangeDispatcher(AppManager manager) {
    this.manager = manager;
  }

  @Override
  public void dispatchChange(LocalAppChangedListener listener) {
    listener.onLocalAppChanged();
  }
}
