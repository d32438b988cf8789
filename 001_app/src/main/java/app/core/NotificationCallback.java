/*
 * Turns notification list changes into unlock state machine events. Every addition sends event 0,
 * and an update or removal that leaves the list empty sends event 1. Each callback first refreshes
 * the clear images.
 */
package app.core;

import android.app.PendingIntent;

import com.brarofen.roshan.keyguard.notification.model.RSItem;
import com.brarofen.roshan.ui.widget.recyclerview.notification.RSRecyclerView;

class NotificationCallback implements RSRecyclerView.DataChangeListener {

  final KeyguardMainFrame frame;

  NotificationCallback(KeyguardMainFrame frame) {
    this.frame = frame;
  }

  /**
   * When the screen is off, the item is ongoing and noti_brighten_screen is on (its default), the
   * proximity sensor is registered and ScreenWakeRunnable runs 500 ms later on the main thread.
   */
  @Override
  public void onItemAdded(RSItem item) {
    if (ScreenUtil.isScreenOn() == false) {
      if (item.isOngoing()) {
        if (frame.app.getLocalConfigStore().getBoolean("noti_brighten_screen", true)) {
          frame.registerProximitySensor();
          frame.handler.postDelayed(new ScreenWakeRunnable(this), 500);
        }
      }
    }
    frame.updateCameraViews();
    EventLogger.logEvent("KeyguardMainFrame", "onItemAdd");
    frame.unlockStateHolder.handleEvent(0);
  }
  
  @Override
  public void onItemUpdated(RSItem item) {
    PendingIntent pending = item.getContentIntent();
    if (pending != null) {
      // A cancelled intent is only logged; the callback still updates the views and the state.
      try {
        pending.send();
      } catch (PendingIntent.CanceledException e) {
        e.printStackTrace();
      }
    }
    frame.updateCameraViews();
    EventLogger.logEvent("KeyguardMainFrame", "onItemIgnored");
    if (frame.notificationList.isEmpty()) {
      frame.unlockStateHolder.handleEvent(1);
    }
  }
  
  @Override
  public void onItemRemoved(RSItem item) {
    frame.updateCameraViews();
    EventLogger.logEvent("KeyguardMainFrame", "onItemRemoved");
    if (frame.notificationList.isEmpty()) {
      frame.unlockStateHolder.handleEvent(1);
    }
  }
}
