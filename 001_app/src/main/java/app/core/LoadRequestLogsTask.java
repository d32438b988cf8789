/*
 * Reads stored request logs for slots in [start, end) off the main thread, then posts them to the
 * main thread through DeliverLogsTask.
 */
package app.core;

import com.brarofen.roshan.ipc.RequestLog;

import java.util.ArrayList;
import java.util.List;

class LoadRequestLogsTask implements Runnable {
  final int start;
  final int end;
  final RequestLogManager.LogListener callback;
  final RequestLogManager outer;

  LoadRequestLogsTask(RequestLogManager outer, int start, int end, RequestLogManager.LogListener callback) {
    this.outer = outer;
    this.start = start;
    this.end = end;
    this.callback = callback;
  }

  @Override
  public void run() {
    List<RequestLog> logs = new ArrayList<RequestLog>();
    for (int i = start; i < end; ++i) {
      RequestLog one = RequestLogManager.readLog(outer.host.getContext(), i);
      // Missing or unreadable slots are skipped, so a range of 0 to 3 with req_1 absent yields two
      // logs.
      if (one != null) {
        logs.add(one);
      }
    }
    outer.mainHandler.post(new DeliverLogsTask(this, logs));
  }
}
