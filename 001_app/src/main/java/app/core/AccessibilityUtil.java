package app.core;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.brarofen.api.proto.AccessAddition;

/**
 * Reads the system's accessibility settings: whether an app's accessibility service is on, and
 * opens the accessibility screen.
 */
public final class AccessibilityUtil {

  /**
   * True when accessibility is on and one of the enabled services belongs to packageName.
   */
  public static boolean isServiceEnabled(Context context, String packageName) {
    if (Settings.Secure.getInt(context.getContentResolver(),
        Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
      return false;
    }
    String services = Settings.Secure.getString(context.getContentResolver(),
        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
    if (TextUtils.isEmpty(services)) {
      return false;
    }
    for (String service : services.split(":")) {
      ComponentName component = ComponentName.unflattenFromString(service);
      if (component != null && component.getPackageName().equals(packageName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * An addition can run only when there is one and this app's accessibility service is on.
   */
  public static boolean isServiceEnabledForAddition(AccessAddition addition) {
    Context context = AppContext.getContext();
    return addition != null && isServiceEnabled(context, context.getPackageName());
  }

  public static void openAccessibilitySettings(Context context) {
    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }
}
