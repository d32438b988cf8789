/*
 * Detects the device's ROM once, in a static initializer that reads /system/build.prop through
 * PropertyReader and falls back to Build.MANUFACTURER. It caches the ROM type and the MIUI and
 * Flyme versions in static fields. The rest of the class branches on that cached state: it reports
 * whether overlays may be drawn, builds intents that open vendor or stock settings screens, and
 * assembles the ordered list of SystemSettingItem entries for this ROM and API level. Everything
 * is static, and the methods that need a Context take it from AppContext.
 */
package com.brarofen.roshan.base.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.brarofen.roshan.base.model.ComparableVersion;
import com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper;
import com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper.SystemSettingItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.AppContext;
import app.core.EventLogger;
import app.core.PackageChecker;
import app.core.Reflect;

import static com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper.SystemSettingItem.ACCESSIBILITY_PERMISSION;
import static com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper.SystemSettingItem.ACCESSIBILITY_PERMISSION_MIUI;
import static com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper.SystemSettingItem.AUTO_START_PERMISSION;
import static com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper.SystemSettingItem.AUTO_START_PERMISSION_V6;
import static com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper.SystemSettingItem.FLOATING_WINDOW_PERMISSION;
import static com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper.SystemSettingItem.FLOATING_WINDOW_PERMISSION_FLYME;
import static com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper.SystemSettingItem.FLOATING_WINDOW_PERMISSION_SMARTISAN;
import static com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper.SystemSettingItem.FLOATING_WINDOW_PERMISSION_V6;
import static com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper.SystemSettingItem.NOTIFICATION_PERMISSION;
import static com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper.SystemSettingItem.SHUT_DOWN_SYSTEM_KEYGUARD;
import static com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper.SystemSettingItem.SHUT_DOWN_SYSTEM_KEYGUARD_MIUI;
import static com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper.SystemSettingItem.SHUT_DOWN_TTS_GOOGLE;
import static com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper.SystemSettingItem.SHUT_DOWN_TTS_SAMSUNG;
import static com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper.SystemSettingItem.TRUST_APP_AND_AUTO_START;
import static com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper.SystemSettingItem.USAGE_ACCESS_PERMISSION;

public final class DeviceCompat {

  public static enum ROM {
    MIUI, FLYME, YUNOS, SMARTISAN, SAMSUNG, HUAWEI, OTHERS
  }

  /**
   * Set once by the static block below. The ROM checks there run in order and the first match
   * wins, so a build carrying MIUI keys counts as MIUI even if it would also match a later test.
   */
  private static ROM romType;
  private static PropertyReader propertyReader;
  /**
   * Holds the result of extractDisplayVersion on Flyme builds and stays null otherwise; the Flyme
   * version checks read it only after confirming romType is FLYME.
   */
  private static String flymeVersion;
  /**
   * Stays 0 unless the ROM is MIUI.
   */
  private static int miuiVersion;

  static {
    try {
      // keeps the IOException handler below legal for the compiler; never runs
      if (false) {
        throw (IOException) null;
      }
      // If build.prop can't be read, the reader holds no keys, so every MIUI, YunOS, Flyme and
      // Smartisan test misses and detection falls through to Build.MANUFACTURER.
      propertyReader = PropertyReader.create();

      if (propertyReader.getProperty("ro.miui.ui.version.code", null) != null
          || propertyReader.getProperty("ro.miui.ui.version.name", null) != null
          || propertyReader.getProperty("ro.miui.internal.storage", null) != null) {
        romType = ROM.MIUI;
        try {
          // Expects 'V' plus a number: 'V8' drops its first character to give '8', which parses to
          // 8. A missing name uses the default 'V5' and yields 5. Anything whose remainder isn't
          // an integer, such as 'V12.5', lands in the catch and also yields 5.
          miuiVersion = Integer.parseInt(
              propertyReader.getProperty("ro.miui.ui.version.name", "V5").substring(1));
        } catch (Exception e) {
          miuiVersion = 5;
        }
      } else if (propertyReader.getProperty("ro.yunos.isrom", null) != null
                 || propertyReader.getProperty("ro.yunos.platform", null) != null
                 || propertyReader.getProperty("ro.yunos.update.version", null) != null) {
        romType = ROM.YUNOS;
      } else if ("flyme".equals(propertyReader.getProperty("ro.build.user"))) {
        romType = ROM.FLYME;
        flymeVersion = extractDisplayVersion(propertyReader);
      } else if ("smartisan".equals(propertyReader.getProperty("ro.product.brand"))
                 || propertyReader.getProperty("ro.smartisan.version", null) != null) {
        romType = ROM.SMARTISAN;
      } else if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
        romType = ROM.SAMSUNG;
      } else if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
        romType = ROM.HUAWEI;
      } else {
        romType = ROM.OTHERS;
      }
    } catch (IOException e) {
      romType = ROM.OTHERS;
    }
  }

  private static String extractDisplayVersion(PropertyReader propertyReader) {
    String result = "";
    String displayVersion = propertyReader.getProperty("ro.build.display.id");

    if (!TextUtils.isEmpty(displayVersion)) {
      Matcher matcher = Pattern.compile("(\\d+)(\\.(\\d+))?(\\.(\\d+))?").matcher(displayVersion);

      if (matcher.find()) {
        result = matcher.group();
      }
    }

    return result;
  }

  public static ROM getRom() {
    return romType;
  }

  /**
   * Returns null for any key absent from build.prop, including every key when the file couldn't be
   * read.
   */
  public static String getProperty(String key) {
    return propertyReader.getProperty(key);
  }

  public static int getMiuiVersion() {
    return miuiVersion;
  }

  /**
   * The romType test short-circuits, so flymeVersion is compared, using ComparableVersion's
   * ordering, only on Flyme builds, where it is never null.
   */
  public static boolean isFlymeV5OrAbove() {
    return romType == ROM.FLYME &&
        new ComparableVersion(flymeVersion).compareTo(new ComparableVersion("5")) >= 0;
  }

  public static boolean isFlymeV454OrAbove() {
    return romType == ROM.FLYME &&
        new ComparableVersion(flymeVersion).compareTo(new ComparableVersion("4.5.4")) >= 0;
  }

  /**
   * Decides overlay permission below KitKat. It returns false only on MIUI below V6 when the
   * application's flags lack the 0x08000000 bit. A package lookup failure is printed and treated
   * as allowed, and every other ROM returns true.
   */
  private static boolean hasLegacyOverlayFlag() {
    if (romType == ROM.MIUI && getMiuiVersion() < 6) {
      try {
        Context context = AppContext.getContext();
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(
            context.getPackageName(), 0);

        if ((info.flags & 0x08000000) != 0x08000000) {
          return false;
        }
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      } catch (RuntimeException e) {
        e.printStackTrace();
      }

      return true;
    }

    return true;
  }

  @SuppressLint("NewApi")
  public static boolean canDrawOverlays() {
    Context context = AppContext.getContext();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // Only Flyme 4.5.4+ and MIUI V6+ are queried through AppOpsManager; every other
      // KitKat-or-later ROM is assumed to allow overlays.
      if ((romType == ROM.FLYME && isFlymeV454OrAbove()) || (romType == ROM.MIUI && getMiuiVersion() >= 6)) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // 24 is the hidden app-op code for SYSTEM_ALERT_WINDOW
        int mode = (Integer) Reflect.invoke(manager, "checkOp",
            24, Binder.getCallingUid(), context.getPackageName());
        // Any mode other than MODE_ALLOWED means overlays are reported as not permitted.
        return mode == AppOpsManager.MODE_ALLOWED;
      } else {
        return true;
      }
    } else {
      // Below KitKat no app-op is checked, so the answer comes from the package flags.
      return hasLegacyOverlayFlag();
    }
  }

  /**
   * Returns the overlay settings item for MIUI (V6 or the older variant), Flyme or Smartisan, and
   * null for every other ROM, so callers must handle null.
   */
  public static SystemSettingItem getFloatingWindowSettingItem() {
      switch (getRom()) {
      case MIUI:
        return getMiuiVersion() >= 6 ? FLOATING_WINDOW_PERMISSION_V6 : FLOATING_WINDOW_PERMISSION;
      case FLYME:
        return FLOATING_WINDOW_PERMISSION_FLYME;
      case SMARTISAN:
        return FLOATING_WINDOW_PERMISSION_SMARTISAN;
      default:
        return null;
    }
  }

  /**
   * Targets the stock Settings class explicitly and passes the package as a 'package' extra,
   * whereas getPackageDetailsIntent uses the public action with a package URI.
   */
  public static Intent getAppDetailsIntent() {
    Context context = AppContext.getContext();

    return new Intent()
        .setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetailsTop")
        .putExtra("package", context.getPackageName());
  }

  /**
   * Identifies the app by uid in 'extra_package_uid'; getMiuiPermEditorIntent sends the same
   * action with the package name in 'extra_pkgname' instead.
   */
  public static Intent getMiuiAppPermIntent() {
    Context context = AppContext.getContext();

    return new Intent("miui.intent.action.APP_PERM_EDITOR")
        .putExtra("extra_package_uid", context.getApplicationInfo().uid);
  }

  public static Intent getMeizuAppSecIntent() {
    Context context = AppContext.getContext();

    Intent secIntent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
    secIntent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity"));
    secIntent.putExtra("packageName", context.getPackageName());

    return secIntent;
  }

  public static Intent getMiuiPermEditorIntent() {
    Context context = AppContext.getContext();

    return new Intent("miui.intent.action.APP_PERM_EDITOR")
      .putExtra("extra_pkgname", context.getApplicationInfo().packageName);
  }

  /**
   * Asks the Smartisan security screen about SYSTEM_ALERT_WINDOW; 'pos' carries 24, the same value
   * passed to checkOp in canDrawOverlays.
   */
  public static Intent getSmartisanOverlayIntent() {
    String[] permission = { Manifest.permission.SYSTEM_ALERT_WINDOW };
    Intent SWITCHED_PERMISSIONS = new Intent("com.smartisanos.security.action.SWITCHED_PERMISSIONS");
    SWITCHED_PERMISSIONS.putExtra("permission", permission);
    SWITCHED_PERMISSIONS.putExtra("pos", new int[] { 24 });
    SWITCHED_PERMISSIONS.putExtra("hide_prompt", false);
    SWITCHED_PERMISSIONS.putExtra("ignore", false);
    return SWITCHED_PERMISSIONS;
  }

  /**
   * Uses the same action for RECEIVE_BOOT_COMPLETED and differs from the overlay intent only in
   * its 'pos' value and in setting 'ignore' to true.
   */
  public static Intent getSmartisanBootIntent() {
    String[] permission = { Manifest.permission.RECEIVE_BOOT_COMPLETED };
    Intent SWITCHED_PERMISSIONS = new Intent("com.smartisanos.security.action.SWITCHED_PERMISSIONS");
    SWITCHED_PERMISSIONS.putExtra("permission", permission);
    SWITCHED_PERMISSIONS.putExtra("pos", new int[] { 49 });
    SWITCHED_PERMISSIONS.putExtra("hide_prompt", false);
    SWITCHED_PERMISSIONS.putExtra("ignore", true);
    return SWITCHED_PERMISSIONS;
  }

  /**
   * Builds the standard app-details intent for any package, given as a 'package:' URI followed by
   * the name.
   */
  public static Intent getPackageDetailsIntent(String packageName) {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.setData(Uri.parse("package:" + packageName));
    return intent;
  }

  public static Intent getSecurityCenterIntent() {
    Intent intent = new Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage("com.miui.securitycenter");
    // If the security center has a launcher activity, the first one found becomes the explicit
    // class. If none resolves, or the query throws, the intent keeps only its package restriction.
    try {
      PackageManager packageManager = AppContext.getContext().getPackageManager();
      List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
      if (resolveInfos != null && !resolveInfos.isEmpty()) {
        final ActivityInfo activityInfo = resolveInfos.get(0).activityInfo;
        intent.setClassName(activityInfo.packageName, activityInfo.name);
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
    return intent;
  }

  public static Intent getLockSettingsIntent() {
    Intent lockSettingIntent = new Intent();
    ComponentName componentName = new ComponentName(
        "com.android.settings",
        "com.android.settings.ChooseLockGeneric");
    lockSettingIntent.setComponent(componentName);

    return lockSettingIntent;
  }

  public static Intent getDevelopmentSettingsIntent() {
    Intent intent = new Intent("com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS");

    return intent;
  }

  /**
   * Compares exactly against the ROM's default value, 3 on Flyme and 0 elsewhere, so a value such
   * as 2.99f is not treated as the default.
   */
  public static boolean isDefaultScale(float customScale) {
    if (romType == ROM.FLYME) {
      return customScale == 3f;
    } else {
      return customScale == 0f;
    }
  }

  /**
   * Hide Navigation Bar
   */
  public static void hideNavigationBar(View view){
    // Looks up both members by reflection, so a missing method or field lands in the catch, is
    // printed, and leaves the view unchanged. setSystemUiVisibility replaces the view's whole flag
    // set, so any visibility flags set earlier are cleared.
    try {
      Method function = View.class.getMethod("setSystemUiVisibility", int.class);
      Field field = View.class.getField("SYSTEM_UI_FLAG_HIDE_NAVIGATION");
      function.invoke(view, field.get(null));
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Builds the ordered checklist. MIUI gets notification or accessibility by API level,
   * version-specific overlay and autostart items, and its own keyguard item. Other ROMs get
   * notification or accessibility, the stock keyguard item, then vendor extras. Usage access is
   * appended last on Lollipop and above for every ROM.
   */
  public static List<SystemSettingHelper.SystemSettingItem> getSystemSettingItems() {
    List<SystemSettingHelper.SystemSettingItem> items = new ArrayList<SystemSettingHelper.SystemSettingItem>();

    if (getRom() == DeviceCompat.ROM.MIUI) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        items.add(NOTIFICATION_PERMISSION);
      } else {
        items.add(ACCESSIBILITY_PERMISSION_MIUI);
      }
      if (getMiuiVersion() >= 6) {
        items.add(FLOATING_WINDOW_PERMISSION_V6);
        items.add(AUTO_START_PERMISSION_V6);
      } else {
        items.add(FLOATING_WINDOW_PERMISSION);
        items.add(AUTO_START_PERMISSION);
      }
      items.add(SHUT_DOWN_SYSTEM_KEYGUARD_MIUI);
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        items.add(NOTIFICATION_PERMISSION);
      } else {
        items.add(ACCESSIBILITY_PERMISSION);
      }
      items.add(SHUT_DOWN_SYSTEM_KEYGUARD);
      // TTS entries are offered only on Samsung below JELLY_BEAN_MR2, and each one only when its
      // package is installed.
      if (getRom() == DeviceCompat.ROM.SAMSUNG
        && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        if (PackageChecker.isPackageInstalled("com.google.android.tts")) {
          items.add(SHUT_DOWN_TTS_GOOGLE);
        }
        if (PackageChecker.isPackageInstalled("com.samsung.SMT")) {
          items.add(SHUT_DOWN_TTS_SAMSUNG);
        }
      }
      if (DeviceCompat.getRom() == DeviceCompat.ROM.YUNOS) {
        // Removing by value undoes the notification item added above; for example, YunOS on API 19
        // ends with [SHUT_DOWN_SYSTEM_KEYGUARD, TRUST_APP_AND_AUTO_START]. Below JELLY_BEAN_MR2 no
        // notification item was added, so the remove changes nothing.
        items.remove(NOTIFICATION_PERMISSION);
        items.add(TRUST_APP_AND_AUTO_START);
      }
      if (DeviceCompat.getRom() == DeviceCompat.ROM.FLYME && DeviceCompat.isFlymeV454OrAbove()) {
        items.add(FLOATING_WINDOW_PERMISSION_FLYME);
      }
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      items.add(USAGE_ACCESS_PERMISSION);
    }

    return items;
  }

  /**
   * Snapshot of /system/build.prop taken once at construction; later lookups read only the
   * in-memory Properties.
   */
  static class PropertyReader {

    private final Properties properties = new Properties();

    public String getProperty(String key) {
      return properties.getProperty(key);
    }

    public String getProperty(String key, String defaultValue) {
      return properties.getProperty(key, defaultValue);
    }

    public static PropertyReader create() {
      return new PropertyReader();
    }

    /**
     * Load failures are printed and swallowed, leaving an empty Properties object, so construction
     * doesn't throw and every lookup returns null or its default.
     */
    private PropertyReader() {
      FileInputStream stream = null;
      try {
        stream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        properties.load(stream);
        // Each loaded key and its value are sent to EventLogger under the 'properties' event.
        for (Object object : properties.keySet()) {
          if (object instanceof String) {
            EventLogger.logEvent("properties", object + " : " + properties.getProperty((String) object));
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        // The stream is closed in finally whether or not loading succeeded; a failure while
        // closing is only printed.
        if (stream != null) {
          try {
            stream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }

  }
}
