/*
 * Wraps a notification as a scene-type list item, scored by its progress and titled by its
 * priority. ControlAdapter.addItem therefore replaces an existing item whose priority string
 * matches.
 */
package app.core;

import com.brarofen.roshan.business.control.model.ControlItem;
import com.brarofen.roshan.ipc.RSNotificationModel;

public class NotificationControlItem implements ControlItem {
  public final RSNotificationModel notification;

  public NotificationControlItem(RSNotificationModel notification) {
    this.notification = notification;
  }

  @Override
  public ControlItem.ControlType getControlType() {
    return ControlItem.ControlType.SCENE;
  }

  @Override
  public double getScore() {
    return notification.progress;
  }

  @Override
  public String getTitle() {
    return String.valueOf(notification.priority);
  }

}
