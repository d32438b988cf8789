/*
 * Finds the app in the foreground, starts activities from the application context and remembers
 * which packages it launched. On older platforms the foreground lookup reads the top running task;
 * from Lollipop on it reads the latest usage-stats entry through reflective calls. A lookup that
 * fails returns null rather than throwing. On Jelly Bean and later, launching first moves a
 * running home-screen task to the front and then starts the intent with a fade animation. Start
 * failures are printed and swallowed, so only openUrl reports an outcome.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarofen.roshan.context.config.item.ActivityItem;
import com.brarofen.roshan.keyguard.keyguard.KeyguardController;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class BrowserLauncher {

    /**
     * Holds each launched package at most once, ordered from the oldest launch to the newest; it
     * is static, so every caller shares it.
     */
    private static final ConcurrentLinkedQueue<String> recentPackages = new ConcurrentLinkedQueue<String>();

    public static ActivityItem getForegroundActivity() {
        ActivityItem foregroundActivity = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            foregroundActivity = getForegroundActivityLollipop();
        } else {
            foregroundActivity = getForegroundActivityLegacy();
        }
        return foregroundActivity;
    }

    private static ActivityItem getForegroundActivityLegacy() {
        String packageName;
        String className;
        try {
            ActivityManager manager = (ActivityManager) AppContext.getContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Only the top task is needed, so the list is capped at one entry, and its top
            // activity supplies both the package and the class name.
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = manager.getRunningTasks(1);

            if (runningTaskInfoList == null || runningTaskInfoList.isEmpty()) {
                return null;
            }
            ComponentName componentName = runningTaskInfoList.get(0).topActivity;
            packageName = componentName.getPackageName();
            className = componentName.getClassName();
        } catch (AssertionError e) {
            e.printStackTrace();
            return null;
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        return new ActivityItem(packageName, className);
    }

    // Picks the package most recently used within the last two seconds, read via reflection from usage stats.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static ActivityItem getForegroundActivityLollipop() {
        try {
            Object usageStatsManager = AppContext.getContext().getSystemService("usagestats");
            long end = System.currentTimeMillis();
            long begin = end - 2000;
            // The two-second window means only very recent use is found; a null or empty result
            // returns null at once.
            List list = (List) Reflect.invoke(usageStatsManager, "queryUsageStats", UsageStatsManager.INTERVAL_DAILY, begin, end);
            if (list == null || list.isEmpty()) {
                return null;
            }

            Object result = null;
            for (Object it : list) {
                Long used = (Long) Reflect.invoke(it, "getLastTimeUsed");
                // begin is raised to each accepted time, so a later entry must be at least as
                // recent to win. With begin 1000 and times 1500, 1200 and 1800, the entry at 1800
                // is chosen; on a tie the later entry wins.
                if (used < begin) {
                    continue;
                }
                begin = used;
                result = it;
            }
            if (result != null) {
                String packageName = (String) Reflect.invoke(result, "getPackageName");
                return new ActivityItem(packageName, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void launchIntent(Intent intent) {
        Context context = AppContext.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            bringTaskToFrontAndStart(context, intent);
        } else {
            startActivityDirect(context, intent);
        }
        // The package is recorded even if the start failed, because both start helpers swallow
        // their exceptions. Removing it before adding moves an existing entry to the newest
        // position, and an intent with no component empties the record.
        if (intent.getComponent() != null) {
            String packageName = intent.getComponent().getPackageName();
            recentPackages.remove(packageName);
            if (!TextUtils.isEmpty(packageName)) {
                recentPackages.add(packageName);
            }
        } else {
            recentPackages.clear();
        }
    }

    public static void launchKeyguardBlank(Context context) {
        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, and every start path
        // here adds it.
        context = context.getApplicationContext();
        Intent intent = new Intent(context, KeyguardController.BlankActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void startActivityDirect(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void bringTaskToFrontAndStart(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            ActivityManager am = (ActivityManager) context.
                    getSystemService(Context.ACTIVITY_SERVICE);
            // All running tasks are fetched so that a home task can be found anywhere in the list.
            // Only the first match is moved; if this step fails, the activity is still started
            // below.
            List<ActivityManager.RunningTaskInfo> recentTasks = am.getRunningTasks(Integer.MAX_VALUE);
            if (recentTasks != null) {
                // bring the first running home task to front before starting the activity
                Set<String> pkgs = PackageChecker.getHomePackages();
                for (ActivityManager.RunningTaskInfo appInfo : recentTasks) {
                    if (appInfo.topActivity == null) {
                        continue;
                    }
                    if (pkgs.contains(appInfo.topActivity.getPackageName())) {
                        am.moveTaskToFront(appInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        break;
                    }
                }
            }
        } catch (AssertionError e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        try {
            // Custom animation options need Jelly Bean, which is why launchIntent sends older
            // platforms to startActivityDirect.
            Bundle animation = ActivityOptions.makeCustomAnimation(context,
                    android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context appContext = context.getApplicationContext();
            appContext.startActivity(intent, animation);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for a null context, an empty URL or when no activity handles the view intent;
     * other exceptions from startActivity are not caught.
     */
    public static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }

        boolean result = true;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // setFlags replaces all flags on the new intent, leaving only FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

}
