/*
 * Records request and response logs to numbered files in an app-private directory and reads ranges
 * of them back. Saving and loading are both queued on the host's serial executor under the same
 * tag. The current slot is kept in logIndex, which is loaded from the environment value
 * "request_log_index" at construction and advanced by SaveRequestLogTask. Loaded results are
 * delivered on the main thread through mainHandler.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.squareup.wire.Message;
import com.brarofen.api.proto.HttpResponse;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.ipc.RequestLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class RequestLogManager {

  private final static String TAG = RequestLogManager.class.getSimpleName();

  final AppHost host;
  int logIndex;

  public RequestLogManager(AppHost context) {
    host = context;
    logIndex = RoshanApplication.getEnvironment().getInt("request_log_index", 0);
  }

  protected void logRequest(Message request, HttpResponse response, VolleyError error) {
    host.getTaskExecutor().executeSerial(new SaveRequestLogTask(this, request, response, error), TAG);
  }

  public void loadLogs(int start, int end, LogListener listener) {
    host.getTaskExecutor().executeSerial(new LoadRequestLogsTask(this, start, end, listener), TAG);
  }

  /**
   * Writes one serialized entry to file req_<index>, replacing any earlier file in that slot. It
   * returns false on an IOException so that the caller keeps its index.
   */
  static boolean writeLog(Context context, RequestLog logEntry, int index) {
    File fileDir = context.getDir("logs", Context.MODE_PRIVATE);
    FileOutputStream fos = null;
    ObjectOutputStream oos = null;
    try {
      fos = new FileOutputStream(new File(fileDir, "req_" + index));
      oos = new ObjectOutputStream(fos);
      oos.writeObject(logEntry);
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    } finally {
      IoUtils.closeQuietly(oos);
      IoUtils.closeQuietly(fos);
    }
    return true;
  }

  /**
   * Returns null when the slot file is absent, cannot be read or holds an unknown class, so
   * callers treat a bad slot like an empty one.
   */
  static RequestLog readLog(Context context, int index) {
    File fileDir = context.getDir("logs", Context.MODE_PRIVATE);
    File reqFile = new File(fileDir, "req_" + index);
    if (!reqFile.exists()) {
      return null;
    }
    FileInputStream fis = null;
    ObjectInputStream ois = null;
    try {
      fis = new FileInputStream(reqFile);
      ois = new ObjectInputStream(fis);
      return (RequestLog) ois.readObject();
    } catch (IOException | ClassNotFoundException e) {
      e.printStackTrace();
      return null;
    } finally {
      IoUtils.closeQuietly(ois);
      IoUtils.closeQuietly(fis);
    }
  }

  public static interface LogListener {
    public void onLogsLoaded(List<RequestLog> logs);
  }

  final Handler mainHandler = new Handler(Looper.getMainLooper());

}
