/*
 * Task that passes its stored collection to the update method of the shared AppUpdater instance
 * when it runs, for example after being posted to a handler.
 */
package app.core;

import com.brarofen.appmanager.AppManager;

import java.util.Collection;

public class ManagerUpdateRunnable implements Runnable {
  final AppManager manager;
  final Collection items;

  public ManagerUpdateRunnable(AppManager manager, Collection items) {
    this.manager = manager;
    this.items = items;
  }

  @Override
  public void run() {
    AppUpdater.getInstance().update(items);
  }
}
