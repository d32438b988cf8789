/*
 * Notification list item backed by a scene notification model. Its key comes from the model and
 * its timestamp is fixed at 0. Its tap action uses the model's full-screen intent and its icon
 * action uses the model's content intent.
 */
package app.core;

import android.app.PendingIntent;

import com.brarofen.roshan.ipc.RSNotificationModel;
import com.brarofen.roshan.keyguard.notification.model.RSItem;

public class SceneNotificationItem extends RSItem {

  private final RSNotificationModel model;

  public SceneNotificationItem(int priority, RSNotificationModel model) {
    super(priority);
    this.model = model;
  }

  public RSNotificationModel getModel() {
    return model;
  }

  @Override
  public RSGroup getGroup() {
    return RSGroup.SCENE_NOTIFICATION;
  }

  @Override
  public RSViewType getViewType() {
    return RSViewType.SCENE_NOTIFICATION;
  }

  @Override
  public String getKey() {
    // Uses the model's priority, not the constructor argument. For example, a model priority of 3
    // gives "scene|3", so items whose models have equal priority share a key.
    return sceneKey(String.valueOf(model.priority));
  }

  @Override
  public long getTimestamp() {
    return 0;
  }

  @Override
  public PendingIntent getContentIntent() {
    return model.fullScreenIntent;
  }

  @Override
  public CardAction getIcon() {
    return new PendingIntentAction(model.contentIntent);
  }

  public static String sceneKey(String priority) {
    return "scene|" + priority;
  }
}
