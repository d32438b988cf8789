/*
 * Listens to the system notification feed and republishes each posted or removed notification on
 * the app's event bus as a SystemNotification. Removals are held back in a per-key map of delayed
 * runnables on a main-looper handler, and a repost of the same key cancels the pending removal.
 * Posted notifications carry a PendingIntent that broadcasts back to this service's own receiver,
 * which checks a process-wide token and cancels the notification. The service registers its
 * receiver and listeners in onCreate and removes them in onDestroy. A bus tuple with key 16
 * triggers a re-fetch of all active notifications on the task executor.
 */
package com.brarofen.roshan.notification;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.ipc.SystemNotification;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.core.ActiveNotificationsTask;
import app.core.BusEvent;
import app.core.IntObjectTuple;
import app.core.LocalConfigStore;
import app.core.NotificationRemoveTask;
import app.core.NotifyFilterPrefListener;
import app.core.SnaplockModule;
import app.core.ValueCallback;

/**
 * NotificationListenerService exists only from API 18, so the class is marked for that level.
 */
@TargetApi(18)
public class SystemNotificationListener extends NotificationListenerService {
  public ValueCallback<BusEvent> eventBus;

  /**
   * Each cancel PendingIntent takes the next value as its request code, so that
   * FLAG_UPDATE_CURRENT does not overwrite the extras of a PendingIntent already handed out.
   */
  private static int requestCounter = 0;
  /**
   * Generated once per class load, so cancel intents created in an earlier process no longer match
   * the check in the receiver.
   */
  private static final String CANCEL_TOKEN = UUID.randomUUID().toString();
  private Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Keyed by notificationKey and holding at most one delayed removal per key. onNotificationPosted
   * and onNotificationRemoved both read and write it.
   */
  private final Map<String,Runnable> pendingRunnables = new HashMap();
  private BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if(TextUtils.equals(intent.getAction(),"cancel_notification")) {
        // A broadcast without the matching token extra is dropped before anything is cancelled.
        if (!CANCEL_TOKEN.equals(intent.getStringExtra("token"))) {
          return;
        }
        try {
          String packageName = intent.getStringExtra("packageName");
          int id = intent.getIntExtra("id", 0);
          String tag = intent.getStringExtra("tag");
          cancelNotification(packageName,tag,id);
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
      }
    }
  };

  /**
   * Added to the local config store in onCreate and removed again in onDestroy.
   */
  private LocalConfigStore.KeyChangeListener observer = new NotifyFilterPrefListener(this);

  // Accessors used by the helper classes bound to this listener.
  public static void requestFetchAll(SystemNotificationListener listener) {
    listener.fetchAllNotifications();
  }

  public static Map<String, Runnable> getPendingRunnables(SystemNotificationListener listener) {
    return listener.pendingRunnables;
  }

  /**
   * The key joins package, id and tag, e.g. "pkg|7" with no tag or "pkg|7|tag" with a tag.
   */
  private static String notificationKey(StatusBarNotification sbn){
    String tag = sbn.getTag();
    return sbn.getPackageName() + "|" + sbn.getId() + (tag == null ? "" : "|" + tag);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    eventBus = SnaplockModule.provideEventBus();

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("cancel_notification");
    // Not exported, so only broadcasts from inside the app reach it. createCancelIntent makes its
    // intents explicit to this package for that reason.
    registerReceiver(cancelReceiver,intentFilter,RECEIVER_NOT_EXPORTED);

    intentFilter = new IntentFilter();
    intentFilter.addAction("fetch_all_notification");
    // Registers this service on the process event bus. The matching onRemoved call is in
    // onDestroy.
    RoshanApplication.getProcessConfig().getEventBus().onAdded(this);

    RoshanApplication.getProcessConfig().getLocalConfigStore().addListener(observer);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(cancelReceiver);
    RoshanApplication.getProcessConfig().getLocalConfigStore().removeListener(observer);
    RoshanApplication.getProcessConfig().getEventBus().onRemoved(this);
  }

  @Override
  public void onNotificationPosted(StatusBarNotification sbn) {
    // If a removal for the same key is still waiting, it is withdrawn. For example, a notification
    // removed at 0 ms and posted again at 400 ms produces only a posted event.
    Runnable remove = pendingRunnables.remove(notificationKey(sbn));
    if(remove!=null){
      handler.removeCallbacks(remove);
    }

    postNotification(sbn);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return super.onBind(intent);
  }

  @Override
  public void onNotificationRemoved(StatusBarNotification sbn) {
    String key = notificationKey(sbn);
    // A second removal for a key that already has a pending task is ignored, so no more than one
    // task is queued per key.
    boolean isPending = pendingRunnables.get(key) != null;
    if (!isPending) {
      // The removal is delayed so that a notification posted again shortly after is not reported as removed.
      Runnable remove = new NotificationRemoveTask(this, sbn, key);

      pendingRunnables.put(key, remove);
      long delay = 1000;
      String pack = "com.sds.android.ttpod";
      // The one package named here skips the 1000 ms grace period. Its removal still goes through
      // the map and the handler.
      if (pack.equals(sbn.getPackageName())) {
        delay = 0;
      }
      handler.postDelayed(remove, delay);
    }
  }

  private void fetchAllNotifications(){
    final ActiveNotificationsTask task = new ActiveNotificationsTask(this);
    RoshanApplication.getProcessConfig().getTaskExecutor().executeTask(task, new Void[0]);
  }

  public void postNotification(StatusBarNotification sbn) {
    String tag = sbn.getTag();
    int id = sbn.getId();
    String packageName = sbn.getPackageName();
    boolean isOngoing = sbn.isOngoing();
    // Unlike postRemovedNotification, this attaches a cancel PendingIntent and is sent with key 1
    // instead of 6.
    SystemNotification systemNotification = new SystemNotification(packageName, id, tag,
        sbn.getNotification(), createCancelIntent(packageName, id, tag),isOngoing);;
    eventBus.onValue(new BusEvent(1,systemNotification));
  }

  public void postRemovedNotification(StatusBarNotification sbn) {
    String tag = sbn.getTag();
    int id = sbn.getId();
    String packageName = sbn.getPackageName();
    boolean isOngoing = sbn.isOngoing();
    SystemNotification systemNotification = new SystemNotification(packageName, id, tag,
        sbn.getNotification(), null,isOngoing);;
    eventBus.onValue(new BusEvent(6, systemNotification));
  }

  private PendingIntent createCancelIntent(String packageName, int id, String tag){
    Intent intent = new Intent("cancel_notification");
    intent.setPackage(getPackageName());
    intent.putExtra("token",CANCEL_TOKEN);
    intent.putExtra("packageName",packageName);
    intent.putExtra("id",id);
    intent.putExtra("tag",tag);
    // FLAG_IMMUTABLE stops the holder of the intent from changing its extras, including the token.
    return PendingIntent.getBroadcast(getApplicationContext(),requestCounter++,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  public void onEventMainThread(IntObjectTuple v){
    switch (v.key){
      // Every other key is ignored.
      case 16:
        fetchAllNotifications();;
        break;
      default:
    }
  }
}
