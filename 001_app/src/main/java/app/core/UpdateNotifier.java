/*
 * Decides whether an available update deserves a notification and posts it, remembering ignored
 * versions through UpdateConfig. The last ignored version and time limit repeats: a version is
 * announced again only after three days, or when a different version arrives. The class also holds
 * the static service class and icon used to start the local update service and to build
 * notifications.
 */
package app.core;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.brarofen.update.LocalUpdateService;
import com.brarofen.update.protocol.UpdateInfo;
import com.brarofen.update.toolkit.SelfUpdateResult;

public class UpdateNotifier {

  /**
   * Must be set through setServiceClass before startUpdateService runs, because that method builds
   * its intent from this class.
   */
  protected static Class<? extends LocalUpdateService> serviceClass;

  /**
   * -1 means unset, and the notification then falls back to the application's own icon.
   */
  private static int iconRes = -1;

  public static void setServiceClass(Class<? extends LocalUpdateService> serviceClass) {
    UpdateNotifier.serviceClass = serviceClass;
  }

  public static boolean shouldNotify(final UpdateInfo.SelfUpdatePriority priority, String newVersion,
      final boolean force) {
    // Unless forced, any priority ordered below NORMAL is dropped before the time check.
    if (!force && priority.compareTo(UpdateInfo.SelfUpdatePriority.NORMAL) < 0) {
      return false;
    }
    long lastIgnoreTime = UpdateConfig.getLastIgnoreUpdateTime();
    String lastIgnoreVersion = UpdateConfig.getLastIgnoreUpdateVersion();
    long dateTime = System.currentTimeMillis();
    // Example: if version 2.0 was ignored one day ago and 2.0 is offered again, this gives false;
    // if 2.1 is offered, or four days have passed, it gives true.
    return (dateTime - lastIgnoreTime) >= 3 * AlarmManager.INTERVAL_DAY
        || !lastIgnoreVersion.equals(newVersion);
  }

  public static void saveLastVersion(final String version) {
    UpdateConfig.setLastIgnoreUpdateTime(System.currentTimeMillis());
    UpdateConfig.setLastIgnoreUpdateVersion(version);
  }

  public static void recordVersion(final String version) {
    saveLastVersion(version);
  }

  public static void setIconRes(int iconRes) {
    UpdateNotifier.iconRes = iconRes;
  }

  public static void showUpdateNotification(Context context, Intent intent, UpdateInfo info,
      boolean silentInstall) {
    if (!shouldNotify(info.getPriority(), info.getVersion(), silentInstall)) {
      return;
    }
    try {
      final PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
      NotificationCompat.Builder builder =
          new NotificationCompat.Builder(context).setContentTitle(info.getUpdateTitle())
              .setContentText(info.getUpdateSubTitle())
              .setSmallIcon(
                  iconRes == -1 ? context.getApplicationInfo().icon
                      : iconRes)
              .setAutoCancel(true)
              .setContentIntent(pendingIntent);
      NotificationManager nm =
          (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      // The fixed id 100 makes each new update notification replace the previous one.
      nm.notify(100, builder.build());
      // Posting counts as ignoring the version, so the same version is not announced again for
      // three days.
      recordVersion(info.getVersion());
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
  }

  public static ComponentName startUpdateService(Context context,
      LocalUpdateService.UpdateParams params) {
    final Intent intent = new Intent(context, serviceClass);
    intent.putExtra("UPDATE_PARAMS", params);
    return context.startService(intent);
  }

  public static void saveSelfUpdateResult(SelfUpdateResult selfUpdateResult) {
    // A null result is stored as an empty string instead of JSON.
    String result = "";
    if (selfUpdateResult != null) {
      Gson gson = new Gson();
      result = gson.toJson(selfUpdateResult, new SelfUpdateResultType().getType());
    }
    UpdateConfig.setLastSelfUpdateResult(result);
  }

}
