/*
 * Relays request logs, loaded after GodModeBinder.loadRequestLogs asked ContentFacade for them, to
 * the remote ILoadRequestLogsCallback. If the call fails with RemoteException, as it does when the
 * client process is gone, the stack trace is printed and the logs are dropped.
 */
package app.core;

import android.os.RemoteException;

import com.brarofen.roshan.ipc.ILoadRequestLogsCallback;
import com.brarofen.roshan.ipc.RequestLog;
import com.brarofen.roshan.snaplock.service.GodModeService;

import java.util.List;

class LogsLoadedListener
  implements RequestLogManager.LogListener
{
  final GodModeBinder binder;
  final ILoadRequestLogsCallback callback;

  LogsLoadedListener(GodModeBinder binder, ILoadRequestLogsCallback callback)
  {
    this.binder = binder;
    this.callback = callback;
  }

  @Override
  public void onLogsLoaded(List<RequestLog> requestLogs)
  {
    EventLogger.logEvent(GodModeService.getTag(), "request logs loaded");
    try
    {
      this.callback.deliverLogs(requestLogs);
      return;
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
  }
}
