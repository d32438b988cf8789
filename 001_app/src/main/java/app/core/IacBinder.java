package app.core;

import android.os.IBinder;

import com.brarofen.roshan.iac.IACNotificationService;
import com.brarofen.snaplock.iac.IACNotification;
import com.brarofen.snaplock.iac.IIACNotificationCallback;
import com.brarofen.snaplock.iac.IIACNotificationManager;

/**
 * The binder plugin apps get: notify and cancel are queued for the service's worker, which hands
 * them to the registered handler; callbacks are kept per plugin.
 */
public class IacBinder extends IIACNotificationManager.Stub {

  private final IACNotificationService service;

  public IacBinder(IACNotificationService service) {
    this.service = service;
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public void notify(String plugin, int id, IACNotification notification) {
    IACNotificationService.getWorker(service).tasks.offer(
        service.new NotificationCallbackTask(plugin, id, notification));
  }

  @Override
  public void cancel(String plugin, int id) {
    IACNotificationService.getWorker(service).tasks.offer(service.new IntCallbackTask(plugin, id));
  }

  @Override
  public void registerCallback(String plugin, IIACNotificationCallback callback) {
    synchronized (IACNotificationService.getLock(service)) {
      IACNotificationService.getCallbacks(service).put(plugin, callback);
    }
  }

  @Override
  public void unregisterCallback(String plugin) {
    synchronized (IACNotificationService.getLock(service)) {
      IACNotificationService.getCallbacks(service).remove(plugin);
    }
  }
}
