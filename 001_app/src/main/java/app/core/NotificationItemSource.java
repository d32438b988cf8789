package app.core;

import com.brarofen.roshan.ipc.RSNotificationModel;

/**
 * Scene cards for the lock screen's list from the keyguard bus: key 5 brings a scene's model, key 8
 * the id string of a scene whose card goes (its key is SceneNotificationItem.sceneKey of that id).
 */
public class NotificationItemSource extends BusNotificationHandler {

  public NotificationItemSource(AppHost host, ValueCallback<IntObjectPair> sink,
      ChangeListener subscriber) {
    super(host, sink, subscriber);
  }

  public void onEventMainThread(BusEvent event) {
    switch (event.key) {
      case 5:
        postItem(2, new SceneMiniNotificationItem(2, (RSNotificationModel) event.value));
        break;
      case 8:
        postText(SceneNotificationItem.sceneKey((String) event.value));
        break;
    }
  }
}
