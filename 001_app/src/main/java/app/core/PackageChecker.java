/*
 * Answers package questions from the PackageManager: which apps serve as home screen, camera,
 * secure camera or launcher entries, and whether a package is installed, along with its icon,
 * label and version. The home, camera and secure-camera sets are built on first request and then
 * cached in static fields, each guarded by its own lock object. clearCache drops them, so the next
 * call queries again. Launcher shortcuts are built through Shortcut.Builder and kept in a separate
 * map keyed by package and class, which clearCache leaves alone. Most other lookups query on every
 * call and turn a missing package into null, zero or false.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.brarofen.roshan.business.shortcut.data.Shortcut;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PackageChecker {
    private static Set<String> homePackages;
    private static Set<String> launcherPackages;
    private static Set<String> secureCameraPackages;
    private static Set<String> cameraPackages;
    private static Set<String> preferredPackages;

    /**
     * These zero-length arrays serve only as monitors, one per cached set, so filling one set
     * never blocks a lookup of another.
     */
    private static final int[] homeLock = new int[0];
    private static final int[] launcherLock = new int[0];
    private static final int[] secureCameraLock = new int[0];
    private static final int[] cameraLock = new int[0];
    private static final int[] preferredLock = new int[0];

    public static Set<String> getHomePackages() {
        synchronized (homeLock) {
            // The set is stored before the query runs, so if the query throws, an empty or partly
            // filled set is cached and returned until clearCache runs.
            if (homePackages == null) {
                Context context = AppContext.getContext();
                homePackages = new HashSet<String>();
                try {
                    PackageManager packageManager = context.getPackageManager();
                    final Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    List<ResolveInfo> homeActivities = packageManager.queryIntentActivities(intent, 0);
                    // Each home activity adds its package, so several activities from one package
                    // collapse into one entry.
                    for (ResolveInfo resolveInfo : homeActivities) {
                        homePackages.add(resolveInfo.activityInfo.packageName);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            // Read inside the lock. The field is only ever replaced, never mutated, after it has been
            // filled.
            return homePackages;
        }
    }

    public static Set<String> getSecureCameraPackages() {
        synchronized (secureCameraLock) {
            // Same lazy pattern as the home set: a failed query caches an empty or partial set,
            // and entries without activityInfo are skipped.
            if (secureCameraPackages == null) {
                secureCameraPackages = new HashSet<String>();
                try {
                    PackageManager packageManager = AppContext.getContext().getPackageManager();
                    // Only activities that handle the secure still-image action are counted, which
                    // is the action for launching a camera while the device is locked.
                    final Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE);
                    List<ResolveInfo> cameraActivities = packageManager.queryIntentActivities(intent, 0);
                    for (ResolveInfo resolveInfo : cameraActivities) {
                        if (resolveInfo.activityInfo != null) {
                            secureCameraPackages.add(resolveInfo.activityInfo.packageName);
                        }
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            return secureCameraPackages;
        }
    }

    public static Set<String> getCameraPackages() {
        synchronized (cameraLock) {
            // Same pattern again, this time for the ordinary still-image camera action.
            if (cameraPackages == null) {
                cameraPackages = new HashSet<String>();
                try {
                    PackageManager packageManager = AppContext.getContext().getPackageManager();
                    final Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                    List<ResolveInfo> cameraActivities = packageManager.queryIntentActivities(intent, 0);
                    for (ResolveInfo resolveInfo : cameraActivities) {
                        if (resolveInfo.activityInfo != null) {
                            cameraPackages.add(resolveInfo.activityInfo.packageName);
                        }
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            return cameraPackages;
        }
    }

    /**
     * Not cached: each call queries again.
     */
    public static List<String> getLauncherPackages() {
        Context context = AppContext.getContext();
        final List<String> list = new ArrayList<String>();
        final PackageManager packageManager = context.getPackageManager();
        final Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (packageManager != null) {
            // Collecting into a set removes duplicates from apps with several launcher activities,
            // but the list then follows hash order, not query order. A failed query gives an empty
            // list.
            final Set<String> uniquePackageName = new HashSet<String>();
            List<ResolveInfo> resolveInfos = null;
            try {
                resolveInfos = packageManager.queryIntentActivities(launcherIntent, 0);
            } catch (RuntimeException e) {
            }
            if (resolveInfos != null) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    if (resolveInfo != null && resolveInfo.activityInfo != null) {
                        uniquePackageName.add(resolveInfo.activityInfo.packageName);
                    }
                }
                list.addAll(uniquePackageName);
            }
        }
        return list;
    }

    /**
     * Grows with each distinct package and class that builds successfully, and clearCache never
     * empties it. All access synchronizes on the map itself.
     */
    private static Map<String, Shortcut> shortcutCache = new HashMap<String, Shortcut>();
    private static String makeCacheKey(String pkg, String className) {
        // For package a.b and class a.b.Main, the key is a.b/a.b.Main.
        return pkg + "/" + className;
    }

    private static Shortcut loadShortcut(String packageName, String className, Context context, ResolveInfo resolveInfo) {
        Shortcut shortcut;
        // The lookup, the build and the insert all happen under one lock, so a second caller for
        // the same activity waits instead of building it again.
        synchronized (shortcutCache) {
            shortcut = shortcutCache.get(makeCacheKey(packageName, className));
            if (shortcut == null) {
                Shortcut.Builder builder = new Shortcut.Builder(context);
                builder.setActivityInfo(resolveInfo.activityInfo);
                shortcut = builder.build();
                // A null build is not cached, so that activity is tried again on the next call.
                if (shortcut != null) {
                    shortcutCache.put(makeCacheKey(packageName, className), shortcut);
                }
            }
        }

        return shortcut;
    }

    public static List<Shortcut> getLauncherShortcuts(Context context, Set<String> ignorePackageNames) {
        final List<Shortcut> list = new ArrayList<Shortcut>();
        final PackageManager packageManager = context.getPackageManager();
        final Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (packageManager != null) {
            List<ResolveInfo> resolveInfos = null;
            try {
                resolveInfos = packageManager.queryIntentActivities(launcherIntent, 0);
            } catch (RuntimeException e) {
            }
            if (resolveInfos != null) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    if (resolveInfo != null && resolveInfo.activityInfo != null) {
                        // Ignored packages are skipped before any shortcut is built or cached; a
                        // null ignore set skips nothing.
                        if (ignorePackageNames != null && ignorePackageNames.contains(resolveInfo.activityInfo.packageName)) {
                            continue;
                        }
                        Shortcut shortcut = loadShortcut(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name, context, resolveInfo);
                        if (shortcut != null)
                            list.add(shortcut);
                    }
                }
            }
        }
        return list;
    }

    public static boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = AppContext.getContext().getPackageManager();
        boolean installed = false;
        try {
            // Any lookup failure, whether an unknown name or a runtime error, leaves installed
            // false.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (RuntimeException e) {
        }
        return installed;
    }

    /**
     * Returns null for an empty name or an unknown package; other runtime errors from the lookup
     * or the conversion are not caught.
     */
    public static Bitmap getAppIcon(String packageName) {
        final Context context = AppContext.getContext();
        Bitmap result = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                final PackageManager packageManager = context.getPackageManager();
                final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                if (applicationInfo != null) {
                    result = BitmapFactoryUtils.drawableToBitmap(applicationInfo.loadIcon(packageManager));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static int getVersionCode(String packageName) {
        final Context context = AppContext.getContext();
        // Zero is returned for an empty or unknown package name.
        int result = 0;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                final PackageManager packageManager = context.getPackageManager();
                final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                if(packageInfo != null) {
                    result = packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null for an empty or unknown name, or when the lookup throws a runtime error.
     */
    public static String getAppLabel(String packageName) {
        final Context context = AppContext.getContext();
        String name = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                final PackageManager packageManager = context.getPackageManager();
                final ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                if (info != null) {
                    final PackageManager pm = context.getPackageManager();
                    final CharSequence label = pm.getApplicationLabel(info);
                    name = label.toString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return name;
    }

    public static List<Shortcut> getCameraShortcuts() {
        final Context context = AppContext.getContext();
        final PackageManager packageManager = context.getPackageManager();
        final List<Shortcut> list = new ArrayList<Shortcut>();
        final Set<String> packageSet = new HashSet<String>();
        try {
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA), 0);
            if (resolveInfos != null) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    // Only the first activity per package is kept. A package is marked seen only
                    // after its shortcut builds, so a later activity from the same package can
                    // still stand in if the first one fails.
                    if (! packageSet.contains(resolveInfo.activityInfo.packageName)) {
                        Shortcut.Builder builder = new Shortcut.Builder(context);
                        builder.setActivityInfo(resolveInfo.activityInfo);
                        // Each shortcut is given the plain still-image action as its intent.
                        builder.setIntent(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
                        Shortcut shortcut = builder.build();
                        if (shortcut != null) {
                            list.add(shortcut);
                            packageSet.add(shortcut.packageName);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String getPreferredCameraPackage() {
        List<IntentFilter> filters = new ArrayList<IntentFilter>();
        List<ComponentName> activities = new ArrayList<ComponentName>();
        PackageManager packageManager = AppContext.getContext().getPackageManager();
        try {
            // The two lists are filled in parallel, so the filter at index i belongs to the
            // activity at index i; a null package asks for the preferences of every package.
            packageManager.getPreferredActivities(filters, activities, null);
            for(int i = 0; i < filters.size(); ++i) {
                // The first preferred filter naming the still-image camera action decides the
                // result, and null is returned when none does.
                if(filters.get(i).hasAction("android.media.action.STILL_IMAGE_CAMERA")) {
                    return activities.get(i).getPackageName();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resolves the camera package to use.
     * If packageName is empty, the user's preferred camera package is used;
     * if that package does not handle the camera intent, the first camera package found is returned.
     *
     * @param packageName the preferred camera package
     * @return the resolved camera package, or the given one if no camera app is found
     */
    public static String resolveCameraPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            packageName = getPreferredCameraPackage();
        }

        PackageManager packageManager = AppContext.getContext().getPackageManager();
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        List<ResolveInfo> resolveList = null;
        try {
            resolveList = packageManager.queryIntentActivities(intent, 0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        if (resolveList == null || resolveList.isEmpty()) {
            // no camera app found: keep packageName unchanged
        } else {
            // fall back to the first camera package if the given one does not handle the camera intent
            boolean findPackage = false;
            // For a name x with camera packages p1 and p2, x is kept if it is one of them and
            // replaced by p1 otherwise; a null name from a missing preference also gives p1.
            for (ResolveInfo resolveInfo : resolveList) {
                if (resolveInfo.activityInfo != null && TextUtils.equals(resolveInfo.activityInfo.packageName,
                        packageName)) {
                    findPackage = true;
                    break;
                }
            }
            if (!findPackage) {
                packageName = resolveList.get(0).activityInfo.packageName;
            }
        }
        return packageName;
    }

    /**
     * Each field is reset under the same lock its getter uses, so a concurrent getter either
     * returns the old set or rebuilds a fresh one; the shortcut map is not touched.
     */
    public static void clearCache() {
        synchronized (homeLock) {
            homePackages = null;
        }
        synchronized (launcherLock) {
            launcherPackages = null;
        }
        synchronized (secureCameraLock) {
            secureCameraPackages = null;
        }
        synchronized (cameraLock) {
            cameraPackages = null;
        }
        synchronized (preferredLock) {
            preferredPackages = null;
        }
    }
}
