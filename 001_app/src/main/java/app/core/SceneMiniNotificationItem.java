/*
 * Scene notification item that differs from its parent only in its mini view type, so it keeps the
 * same group and key.
 */
package app.core;

import com.brarofen.roshan.ipc.RSNotificationModel;

public class SceneMiniNotificationItem extends SceneNotificationItem {

  public SceneMiniNotificationItem(int priority, RSNotificationModel model) {
    super(priority, model);
  }

  @Override
  public RSViewType getViewType() {
    return RSViewType.SCENE_MINI_NOTIFICATION;
  }
}
