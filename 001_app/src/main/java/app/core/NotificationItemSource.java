package app.core;

import com.brarofen.roshan.base.rsnotification.NotificationViewType;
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
        RSNotificationModel model = (RSNotificationModel) event.value;
        // As SceneControlItem: only the title-subtitle-button style gets the mini card.
        postItem(2, model.viewType == NotificationViewType.STYLE_TITLE_SUBTITLE_BUTTON
            ? new SceneMiniNotificationItem(2, model) : new SceneNotificationItem(2, model));
        break;
      case 8:
        postText(SceneNotificationItem.sceneKey((String) event.value));
        break;
    }
  }
}
