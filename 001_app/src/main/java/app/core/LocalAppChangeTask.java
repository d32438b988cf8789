/*
 * Wraps one change notification as a Runnable. run passes the stored listener to the notifier's
 * notifyListener, so the call happens wherever and whenever the task is executed.
 */
package app.core;

import com.brarofen.appmanager.AppManager;
import com.brarofen.appmanager.LocalAppChangedListener;

public class LocalAppChangeTask implements Runnable {

  final AppManager manager;
  final AppManager.ChangeNotifier notifier;
  final LocalAppChangedListener listener;

  public LocalAppChangeTask(AppManager manager, AppManager.ChangeNotifier notifier, LocalAppChangedListener listener) {
    this.manager = manager;
    this.notifier = notifier;
    this.listener = listener;
  }

  @Override
  public void run() {
    notifier.notifyListener(listener);
  }

}
