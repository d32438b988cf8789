package app.core;

import android.app.Notification;

import com.brarofen.roshan.business.notification.NotifyFilter;
import com.brarofen.roshan.ipc.SystemNotification;
import com.brarofen.roshan.keyguard.notification.model.RSNotificationItem;

import java.util.HashSet;

/**
 * Other apps' notifications for the lock screen's list from the keyguard bus: key 1 brings a posted
 * SystemNotification, key 6 a removed one. Only packages that the notify filter
 * ("notify_filter_set") enables get a card. The card's icon action opens the notification's content
 * intent; its content intent is the listener's cancel intent, sent when the card is swiped away or
 * opened.
 */
public class SystemNotificationFilter extends BusNotificationHandler {

  public SystemNotificationFilter(AppHost host, ValueCallback<IntObjectPair> sink,
      ChangeListener subscriber) {
    super(host, sink, subscriber);
  }

  public void onEventMainThread(BusEvent event) {
    switch (event.key) {
      case 1:
        SystemNotification sbn = (SystemNotification) event.value;
        if (new NotifyFilter(host.getLocalConfigStore().getStringSet("notify_filter_set",
            new HashSet<String>())).isAppEnable(sbn.packageName)) {
          postItem(2, createItem(sbn));
        }
        break;
      case 6:
        postText(notificationKey((SystemNotification) event.value));
        break;
    }
  }

  private static String notificationKey(SystemNotification sbn) {
    return sbn.packageName + "|" + sbn.tag + "|" + sbn.id;
  }

  private static RSNotificationItem createItem(SystemNotification sbn) {
    Notification n = sbn.notification;
    String[] lines = NotificationParser.getTextLines(n);
    if (lines == null) {
      lines = new String[] {NotificationParser.getText(n)};
    }
    // Flag 1 lets a new card brighten the screen; flag 2 keeps an ongoing card from being dragged.
    int flags = sbn.ongoing ? 2 : 1;
    return new RSNotificationItem(RSNotificationItem.Type.SYSTEM, flags, NotificationParser.getTitle(n),
        lines, NotificationParser.getSubText(n), 0, null, n.when, null, sbn.packageName, n.priority,
        new PendingIntentAction(n.contentIntent), sbn.cancelIntent, NotificationParser.getActions(n),
        notificationKey(sbn));
  }
}
