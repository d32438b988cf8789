/*
 * Runnable that asks AppManager to refresh apps for the given manager, passing a null list.
 */
package app.core;

import com.brarofen.appmanager.AppManager;

import java.util.List;

public class AppManagerRefreshTask implements Runnable {
  final AppManager manager;

  public AppManagerRefreshTask(AppManager manager) {
    this.manager = manager;
  }

  public void run() {
    AppManager.refreshApps(manager, (List)null);
  }
}
