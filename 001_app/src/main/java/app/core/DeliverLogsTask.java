/*
 * Runnable that LoadRequestLogsTask posts to the main-looper handler, handing the loaded logs to
 * the caller's listener on that thread.
 */
package app.core;

import com.brarofen.roshan.ipc.RequestLog;

import java.util.List;

class DeliverLogsTask implements Runnable {
  final List<RequestLog> logs;
  final LoadRequestLogsTask outer;

  DeliverLogsTask(LoadRequestLogsTask outer, List<RequestLog> logs) {
    this.outer = outer;
    this.logs = logs;
  }

  @Override
  public void run() {
    outer.callback.onLogsLoaded(logs);
  }
}
