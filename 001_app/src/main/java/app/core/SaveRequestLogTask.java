/*
 * Builds a RequestLog from one request, response and error on the serial executor and stores it in
 * the manager's current slot.
 */
package app.core;

import com.android.volley.VolleyError;
import com.squareup.wire.Message;
import com.brarofen.api.proto.HttpResponse;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.ipc.RequestLog;

class SaveRequestLogTask implements Runnable {
  final Message message;
  final HttpResponse response;
  final VolleyError error;
  final RequestLogManager outer;

  SaveRequestLogTask(RequestLogManager outer, Message message, HttpResponse response, VolleyError error) {
    this.outer = outer;
    this.message = message;
    this.response = response;
    this.error = error;
  }

  @Override
  public void run() {
    RequestLog logEntry = new RequestLog(outer.host.getContext(), message, response, error);
    // The index advances and is persisted only after a successful write, so a failed write retries
    // the same slot. After slot 59 the next write goes to slot 0, even across restarts.
    if (RequestLogManager.writeLog(outer.host.getContext(), logEntry, outer.logIndex)) {
      // Log files form a ring of 60 slots; the oldest slot is overwritten next.
      outer.logIndex = (outer.logIndex + 1) % 60;
      RoshanApplication.getEnvironment().putInt("request_log_index", outer.logIndex);
    }
  }
}
