package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.brarofen.roshan.iac.IACNotificationService;
import com.brarofen.roshan.iac.aidl.IIACNotificationHandler;
import com.brarofen.roshan.iac.aidl.IIACNotificationManagerInner;
import com.brarofen.roshan.keyguard.notification.model.RSNotificationItem;
import com.brarofen.snaplock.iac.IACNotification;

/**
 * Plugin notifications as lock-screen cards: binds IACNotificationService (same process) without
 * the plugin action, registers a handler, and turns each notification into a card under the key
 * "iac|plugin|id"; a cancel removes it.
 */
public class IacNotificationSource extends NotificationHandler implements ServiceConnection {

  private final Handler handler = new Handler(Looper.getMainLooper());

  public IacNotificationSource(AppHost host, ValueCallback<IntObjectPair> sink) {
    super(host, sink);
  }

  @Override
  public void start() {
    host.getContext().bindService(new Intent(host.getContext(), IACNotificationService.class), this,
        Context.BIND_AUTO_CREATE);
  }

  @Override
  public void stop() {
    host.getContext().unbindService(this);
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    if (service != null) {
      ((IIACNotificationManagerInner) service).registerHandler(new IIACNotificationHandler.Stub() {
        @Override
        public IBinder asBinder() {
          return this;
        }

        @Override
        public void onNotification(final String plugin, final int id, final IACNotification n) {
          handler.post(new Runnable() {
            @Override
            public void run() {
              // Opened as a system card is: contentIntent is the open action (flag 1: draggable).
              postItem(2, new RSNotificationItem(RSNotificationItem.Type.SYSTEM, 1, n.title,
                  new String[] {n.text}, null, 0, null, System.currentTimeMillis(), null, plugin, 0,
                  new PendingIntentAction(n.contentIntent), null, null, "iac|" + plugin + "|" + id));
            }
          });
        }

        @Override
        public void onCancel(final String plugin, final int id) {
          handler.post(new Runnable() {
            @Override
            public void run() {
              postText("iac|" + plugin + "|" + id);
            }
          });
        }
      });
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
  }
}
