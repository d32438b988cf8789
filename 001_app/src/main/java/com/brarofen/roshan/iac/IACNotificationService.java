/*
 * An Android service that returns one of two binders, chosen by the bind action, and relays
 * notification and cancel callbacks to a registered handler on one background thread. Callback
 * tasks are queued on CallbackWorker and run one at a time in queue order, each holding the same
 * lock that onBind holds while checking the handler. onCreate starts the worker, and onDestroy
 * queues a StopTask that ends it. Static accessors expose the worker, callback map, handler and
 * lock to code outside the instance.
 */
package com.brarofen.roshan.iac;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.brarofen.roshan.iac.aidl.IIACNotificationHandler;
import com.brarofen.snaplock.iac.IACNotification;
import com.brarofen.snaplock.iac.IIACNotificationCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import app.core.FallbackBinder;
import app.core.IacBinder;

public class IACNotificationService extends Service {

  private final Map<String, IIACNotificationCallback> callbacks = new HashMap<String, IIACNotificationCallback>();

  private IIACNotificationHandler handler;

  private CallbackWorker worker;

  private final byte[] lock = new byte[0];
  private final IBinder binder = new IacBinder(this);

  public static CallbackWorker getWorker(IACNotificationService service) {
    return service.worker;
  }

  public static IIACNotificationHandler setHandler(IACNotificationService service,
      IIACNotificationHandler handler) {
    // Stores and returns the handler without taking the lock.
    service.handler = handler;
    return handler;
  }

  public static Map<String, IIACNotificationCallback> getCallbacks(IACNotificationService service) {
    return service.callbacks;
  }

  public static byte[] getLock(IACNotificationService service) {
    return service.lock;
  }

  @Override
  public IBinder onBind(Intent intent) {
    IBinder target;
    // A matching action gets the binder only once a handler is set, and returning null gives the
    // client no interface; any other action gets fallbackBinder.
    if ("com.brarofen.snaplock.iac.ACTION_BIND_SERVICE".equals(intent.getAction())) {
      synchronized (lock) {
        if (null == handler) {
          return null;
        }
        target = binder;
      }
    } else {
      target = fallbackBinder;
    }

    return target;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    worker = new CallbackWorker();
    // Daemon, so this worker thread alone does not keep the VM running.
    worker.setDaemon(true);
    worker.start();
  }

  @Override
  public void onDestroy() {
    try {
      // The queue is unbounded, so put does not wait; the StopTask lands behind tasks already
      // queued, and those still run first.
      worker.tasks.put(new StopTask());
    } catch (InterruptedException e) {
    }
    super.onDestroy();
  }

  public final class IntCallbackTask extends ServiceTask {

    private final String key;
    private final int state;

    public IntCallbackTask(String key, int state) {
      this.key = key;
      this.state = state;
    }

    @Override
    final void execute() {
      // The remote call runs under lock, so onBind's handler check waits until the call returns.
      synchronized (lock) {
        if (null != handler) {
          // A RemoteException is dropped so the worker thread goes on to the next task.
          try {
            handler.onCancel(key, state);
          } catch (RemoteException e) {
          }
        }
      }
    }
  }

  public final class NotificationCallbackTask extends ServiceTask {

    private final String key;
    private final int rank;
    private final IACNotification notification;

    public NotificationCallbackTask(String key, int rank, IACNotification notification) {
      this.key = key;
      this.rank = rank;
      this.notification = notification;
    }

    @Override
    final void execute() {
      synchronized (lock) {
        if (null != handler) {
          try {
            handler.onNotification(key, rank, notification);
          } catch (RemoteException e) {
          }
        }
      }
    }
  }

  public final class CallbackWorker extends Thread {
    public final LinkedBlockingQueue<ServiceTask> tasks = new LinkedBlockingQueue<ServiceTask>();

    @Override
    public final void run() {
      android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
      while (true) {
        try {
          // take blocks until a task arrives; an interrupt is swallowed and the loop waits again.
          ServiceTask task = tasks.take();
          // StopTask is caught here and never executed.
          if (task instanceof StopTask) {
            return;
          }
          task.execute();
        } catch (InterruptedException e) {
        }
      }
    }
  }

  final class StopTask extends ServiceTask {
    @Override
    final void execute() {}
  }

  /**
   * Tasks are inner, non-static classes, so each one reads its own service's lock and handler.
   */
  public abstract class ServiceTask {
    abstract void execute();
  }

  private IBinder fallbackBinder = new FallbackBinder(this);
}
