package app.core;

import com.brarofen.roshan.iac.IACNotificationService;
import com.brarofen.roshan.iac.aidl.IIACNotificationHandler;
import com.brarofen.roshan.iac.aidl.IIACNotificationManagerInner;

/**
 * The binder for the app's own side: registers the handler that receives plugin notifications.
 * The service keeps no notifications, so clearing and cancelling have nothing to act on here.
 */
public class FallbackBinder extends IIACNotificationManagerInner.Stub {

  private final IACNotificationService service;

  public FallbackBinder(IACNotificationService service) {
    this.service = service;
  }

  @Override
  public void registerHandler(IIACNotificationHandler handler) {
    synchronized (IACNotificationService.getLock(service)) {
      IACNotificationService.setHandler(service, handler);
    }
  }

  @Override
  public void clearNotifications() {
  }

  @Override
  public void cancelNotification(String type, int id) {
  }
}
