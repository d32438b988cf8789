package app.core;

import android.app.PendingIntent;
import android.os.Handler;
import android.os.Looper;

import com.brarofen.roshan.R;
import com.brarofen.roshan.keyguard.notification.model.RSNotificationItem;
import com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper.SystemSettingItem;

/**
 * The app's tip on the lock screen: while this app may not read notifications, a card asks for the
 * notification permission and opens its setting.
 */
public class TipsNotifier extends NotificationHandler implements Runnable {

  private static final String KEY = "tips_notification_permission";

  public TipsNotifier(AppHost host, ValueCallback<IntObjectPair> sink) {
    super(host, sink);
  }

  @Override
  public void start() {
    // Runs on the main looper after the lock screen has come up to take the card.
    new Handler(Looper.getMainLooper()).post(this);
  }

  @Override
  public void run() {
    if (AccessChecker.checkAccess("com.brarofen.roshan.notification")) {
      return;
    }
    SystemSettingItem item = SystemSettingItem.NOTIFICATION_PERMISSION;
    postItem(2, new RSNotificationItem(RSNotificationItem.Type.TIPS, 2, item.getTitle(),
        new String[] {item.getHint()}, null, R.drawable.icon, null, System.currentTimeMillis(), null,
        null, 0, null, PendingIntent.getActivity(host.getContext(), 0, item.getIntent(),
        PendingIntent.FLAG_IMMUTABLE), null, KEY));
  }

  @Override
  public void stop() {
  }
}
