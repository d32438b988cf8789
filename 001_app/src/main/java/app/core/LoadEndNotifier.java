/*
 * Runs last on the manager's handler after setting loading: it logs the time elapsed since
 * startTime, marks the manager ready, then emits event 12 with no payload.
 */
package app.core;

class LoadEndNotifier implements Runnable {
  final SettingLoadTask loader;

  LoadEndNotifier(SettingLoadTask loader) {
    this.loader = loader;
  }

  @Override
  public void run() {
    EventLogger.logEvent("OneKeySettingManager",
        "load setting end, cost " + (System.currentTimeMillis() - loader.startTime) + " ms");
    loader.manager.ready = true;
    loader.manager.host2.onValue(new IntObjectPair(12, null));
  }
}
