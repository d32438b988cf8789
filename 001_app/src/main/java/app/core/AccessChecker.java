package app.core;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Checks a special access this app holds. A key starting with "android:" is an app-op (as
 * "android:get_usage_stats"); any other key names this app's notification listener (as
 * "com.brarofen.roshan.notification") and is looked for among the enabled listeners.
 */
public final class AccessChecker {

  public static boolean checkAccess(String key) {
    Context context = AppContext.getContext();
    if (key.startsWith("android:")) {
      AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
      return appOps.checkOpNoThrow(key, Process.myUid(), context.getPackageName())
          == AppOpsManager.MODE_ALLOWED;
    }
    String listeners = Settings.Secure.getString(context.getContentResolver(),
        "enabled_notification_listeners");
    return !TextUtils.isEmpty(listeners) && listeners.contains(key);
  }
}
