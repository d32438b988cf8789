/*
 * Detects once, at class load, which vendor ROM the device runs, and offers Intents, flags and
 * permission lists adapted to it. The static initializer reads build.prop through BuildPropReader
 * and falls back to Build.MANUFACTURER. It stores the result in currentRom, plus miuiVersion for
 * ROM.MIUI, and the ROM-dependent methods read these fields afterwards. The Intent builders only
 * construct Intents, mostly aimed at vendor settings screens by hard-coded component or action
 * names; starting them is left to callers. getRequiredPermissions combines ROM, MIUI version and
 * SDK level into an ordered SystemSettingItem list. The device-info getters read /sys and /proc
 * files and swallow read errors.
 */
package com.brarofen.roshan.global.helper;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.setting.system.SystemSettingHelper.SystemSettingItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import app.model.CameraPackageLists;

public final class DeviceAdaptHelper {
    public enum ROM {
        MIUI, FLYME, SMARTISAN, SAMSUNG, HUAWEI, OTHERS
    }

    /**
     * Loads the system partition's build.prop into a Properties object. Only the static
     * initializer creates an instance, so the file is read once per process.
     */
    static final class BuildPropReader {
        final Properties properties;

        BuildPropReader() {
            properties = new Properties();
            // a missing or unreadable build.prop leaves the properties empty
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                properties.load(inputStream);
            } catch (IOException e) {
                // ignore
            } finally {
                // inputStream stays null if opening the file threw, so only a stream that was
                // actually opened gets closed.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        }
    }

    /**
     * Set once by the static initializer and never reassigned afterwards.
     */
    private static ROM currentRom;
    /**
     * Stays 0 unless currentRom is ROM.MIUI.
     */
    private static int miuiVersion;

    static {
        BuildPropReader buildPropReader = new BuildPropReader();
        // Any one of three property keys selects ROM.MIUI. The branches are tested in order, so a
        // device that would match several gets the first one; for example, the MIUI check beats
        // the manufacturer checks.
        if (buildPropReader.properties.getProperty("ro.miui.ui.version.code", null) != null ||
                buildPropReader.properties.getProperty("ro.miui.ui.version.name", null) != null ||
                buildPropReader.properties.getProperty("ro.miui.internal.storage", null) != null) {
            currentRom = ROM.MIUI;
            try {
                // Drops the first character and parses the rest. "V6" gives 6, and a missing key
                // defaults to "V5", giving 5. A value such as "V6.1" or an empty string throws,
                // and the catch also yields 5.
                miuiVersion = Integer.parseInt(buildPropReader.properties.getProperty("ro.miui.ui.version.name", "V5").substring(1));
            } catch (Exception e) {
                miuiVersion = 5;
            }
        } else if ("flyme".equals(buildPropReader.properties.getProperty("ro.build.user"))) {
            currentRom = ROM.FLYME;
        } else if ("smartisan".equals(buildPropReader.properties.getProperty("ro.product.brand")) ||
                buildPropReader.properties.getProperty("ro.smartisan.version", null) != null) {
            currentRom = ROM.SMARTISAN;
        } else if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
            currentRom = ROM.SAMSUNG;
        } else if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            currentRom = ROM.HUAWEI;
        } else {
            currentRom = ROM.OTHERS;
        }
    }

    public static ROM getRom() {
        return currentRom;
    }

    public static int getMiuiVersion() {
        return miuiVersion;
    }

    /**
     * Returns false only on ROM.MIUI when bit 0x40000000 of the app's ApplicationInfo.flags is
     * set. A failed lookup and every other ROM give true. A null application instance throws
     * NullPointerException, which the RuntimeException catch also turns into true.
     */
    public static boolean isMiuiNotRestricted() {
        if (currentRom == ROM.MIUI) {
            try {
                Context context = RoshanApplication.getInstance();
                int flags = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).flags;
                return (flags & 0x40000000) != 0x40000000;
            } catch (PackageManager.NameNotFoundException e) {
                return true;
            } catch (RuntimeException e) {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Returns true on ROM.MIUI when bit 0x8000000 of ApplicationInfo.flags is set, and also on
     * every other ROM and on any lookup failure. A false result therefore means only one thing:
     * ROM.MIUI with that bit clear.
     */
    public static boolean isMiuiFlagSet() {
        if (currentRom == ROM.MIUI) {
            try {
                Context context = RoshanApplication.getInstance();
                int flags = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).flags;
                return (flags & 0x8000000) == 0x8000000;
            } catch (PackageManager.NameNotFoundException e) {
                return true;
            } catch (RuntimeException e) {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Names a settings activity by explicit class name and passes this app's package in the
     * "package" extra. Starting it fails where that class does not exist.
     */
    public static Intent getInstalledAppDetailsIntent() {
        Context context = RoshanApplication.getInstance();
        return new Intent()
                .setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetailsTop")
                .putExtra("package", context.getPackageName());
    }

    /**
     * Same action as getAppPermEditorByPkgIntent, but it identifies the app by uid instead of
     * package name. The Intent is implicit, so it opens only where some activity handles this
     * action.
     */
    public static Intent getAppPermEditorByUidIntent() {
        Context context = RoshanApplication.getInstance();
        return new Intent("miui.intent.action.APP_PERM_EDITOR")
                .putExtra("extra_package_uid", context.getApplicationInfo().uid);
    }

    public static Intent getAppPermEditorByPkgIntent() {
        Context context = RoshanApplication.getInstance();
        return new Intent("miui.intent.action.APP_PERM_EDITOR")
                .putExtra("extra_pkgname", context.getApplicationInfo().packageName);
    }

    /**
     * This and getAutoStartPermIntent send the same action with one permission and a one-element
     * "pos" array. They differ only in the permission, the pos value and the "ignore" flag.
     */
    public static Intent getFloatingWindowPermIntent() {
        String[] permissions = { Manifest.permission.SYSTEM_ALERT_WINDOW };
        Intent intent = new Intent("com.smartisanos.security.action.SWITCHED_PERMISSIONS");
        intent.putExtra("permission", permissions);
        intent.putExtra("pos", new int[] { 24 });
        intent.putExtra("hide_prompt", false);
        intent.putExtra("ignore", false);
        return intent;
    }

    public static Intent getAutoStartPermIntent() {
        String[] permissions = { Manifest.permission.RECEIVE_BOOT_COMPLETED };
        Intent intent = new Intent("com.smartisanos.security.action.SWITCHED_PERMISSIONS");
        intent.putExtra("permission", permissions);
        intent.putExtra("pos", new int[] { 49 });
        intent.putExtra("hide_prompt", false);
        intent.putExtra("ignore", true);
        return intent;
    }

    /**
     * Builds the platform app-details Intent. For example, packageName "x.y" becomes the data URI
     * "package:x.y".
     */
    public static Intent getAppDetailsIntent(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        return intent;
    }

    /**
     * Starts as an implicit launcher Intent restricted to one package. If nothing resolves or the
     * query throws, the Intent is returned still implicit.
     */
    public static Intent getSecurityCenterIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.miui.securitycenter");
        // point the intent at the Security Center launcher activity if one resolves
        try {
            PackageManager pm = RoshanApplication.getInstance().getPackageManager();
            List<ResolveInfo> infoList = pm.queryIntentActivities(intent, 0);
            if (infoList != null && !infoList.isEmpty()) {
                // Takes the first resolved entry, so the order PackageManager returns decides
                // which launcher activity is used when there are several.
                ActivityInfo activityInfo = infoList.get(0).activityInfo;
                intent.setClassName(activityInfo.packageName, activityInfo.name);
            }
        } catch (RuntimeException e) {
            // ignore
        }
        return intent;
    }

    public static Intent getChooseLockIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.ChooseLockGeneric"));
        return intent;
    }

    public static Intent getDevelopmentSettingsIntent() {
        return new Intent("com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
    }

    /**
     * Compares exactly against the ROM's default: 3.0 on ROM.FLYME and 0.0 everywhere else.
     * Because the comparison is exact, 2.9999f on ROM.FLYME counts as non-default.
     */
    public static boolean isDefaultFloatSetting(float value) {
        if (currentRom == ROM.FLYME) {
            return value == 3.0f;
        } else {
            return value == 0.0f;
        }
    }

    /**
     * Calls setSystemUiVisibility with SYSTEM_UI_FLAG_HIDE_NAVIGATION through reflection. On an
     * API level lacking either member, the lookup throws and the call does nothing. The value
     * replaces the view's other system UI visibility flags rather than adding to them.
     */
    public static void hideNavigationBar(View view) {
        try {
            View.class.getMethod("setSystemUiVisibility", Integer.TYPE).invoke(
                    view,
                    View.class.getField("SYSTEM_UI_FLAG_HIDE_NAVIGATION").get(null));
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Returns an ordered raw ArrayList of SystemSettingItem, so callers cast the elements
     * themselves. Example: ROM.MIUI with miuiVersion 6 on SDK 21 gives NOTIFICATION_PERMISSION,
     * FLOATING_WINDOW_PERMISSION_V6, AUTO_START_PERMISSION_V6, SHUT_DOWN_SYSTEM_KEYGUARD_MIUI and
     * USAGE_ACCESS_PERMISSION.
     */
    public static ArrayList getRequiredPermissions() {
        ArrayList<SystemSettingItem> list = new ArrayList<SystemSettingItem>();
        if (DeviceAdaptHelper.getRom() == ROM.MIUI) {
            // JELLY_BEAN_MR2 is API 18. Below it, the MIUI accessibility item takes the place of
            // the notification item.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                list.add(SystemSettingItem.NOTIFICATION_PERMISSION);
            } else {
                list.add(SystemSettingItem.ACCESSIBILITY_PERMISSION_MIUI);
            }
            // miuiVersion can be 5 because of the parse fallback, so an unreadable MIUI version
            // gets the pre-6 items.
            if (DeviceAdaptHelper.getMiuiVersion() >= 6) {
                list.add(SystemSettingItem.FLOATING_WINDOW_PERMISSION_V6);
                list.add(SystemSettingItem.AUTO_START_PERMISSION_V6);
            } else {
                list.add(SystemSettingItem.FLOATING_WINDOW_PERMISSION);
                list.add(SystemSettingItem.AUTO_START_PERMISSION);
            }
            list.add(SystemSettingItem.SHUT_DOWN_SYSTEM_KEYGUARD_MIUI);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                list.add(SystemSettingItem.NOTIFICATION_PERMISSION);
            } else {
                list.add(SystemSettingItem.ACCESSIBILITY_PERMISSION);
            }
            list.add(SystemSettingItem.SHUT_DOWN_SYSTEM_KEYGUARD);
            // The TTS items are added only on ROM.SAMSUNG below API 18, and each only when its
            // package is installed.
            if (getRom() == DeviceAdaptHelper.ROM.SAMSUNG && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (CameraPackageLists.isPackageInstalled("com.google.android.tts")) {
                    list.add(SystemSettingItem.SHUT_DOWN_TTS_GOOGLE);
                }
                if (CameraPackageLists.isPackageInstalled("com.samsung.SMT")) {
                    list.add(SystemSettingItem.SHUT_DOWN_TTS_SAMSUNG);
                }
            }
        }
        // On LOLLIPOP (API 21) and above, usage access is appended on every ROM, always as the
        // last item.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            list.add(SystemSettingItem.USAGE_ACCESS_PERMISSION);
        }
        return list;
    }

    /**
     * Appends the first line of a sysfs file to Build.MODEL. When the read throws, result stays
     * empty and only the model is returned.
     */
    public static String getDeviceModelInfo() {
        String result = "";
        try {
            result = readFirstLine("/sys/board_properties/soc/msv");
        } catch (Exception e) {
            // ignore
        }
        return Build.MODEL + result;
    }

    public static String getDisplayVersion() {
        return Build.DISPLAY;
    }

    /**
     * Returns "" when /proc/version cannot be read, and null when the file is empty.
     */
    public static String getKernelVersion() {
        String result = "";

        try {
            result = readFirstLine("/proc/version");
        } catch (Exception e) {
            //ignore
        }

        return result;
    }

    /**
     * Throws IOException if the file cannot be opened; both callers catch it. Returns null for an
     * empty file. The finally block closes the reader even when readLine throws.
     */
    private static String readFirstLine(String filePath) throws IOException {
        BufferedReader localBufferedReader = new BufferedReader(new FileReader(filePath), 8192);
        try {
            String firstLine = localBufferedReader.readLine();
            return firstLine;
        } finally {
            localBufferedReader.close();
        }
    }
}
