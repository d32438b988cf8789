/*
 * Gathers identifying and display facts about the running app once, in the constructor, and serves
 * the cached values through the provider getters without reading them again. Each reader falls
 * back on failure: the udid and process name become an empty string, the channel becomes "debug",
 * the version name becomes an empty string and the version code becomes 0. getModel returns the
 * udid, getManufacturer the channel, getLocale the process name, getUserAgent the version name and
 * getSdkLevel the version code. isEmulator checks the channel against a fixed set.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public class DeviceInfo implements DeviceInfoProvider {
    /**
     * Channels for which isEmulator reports true; the static initializer fills it and it is not
     * changed anywhere else in this class.
     */
    private static final Set<String> whitelistChannels = new HashSet<String>();

    private final String udid;
    private final String channel;
    private final String processName;
    private final String versionName;
    private final int versionCode;
    private final int shortEdge;
    private final int longEdge;

    static {
        whitelistChannels.add("suoping_googleplay_market");
        whitelistChannels.add("suoping_UC_market");
        whitelistChannels.add("suoping_1mobile_market");
    }


    public DeviceInfo(Context context) {
        udid = queryUdid(context);
        channel = readChannel(context);
        processName = findProcessName(context);
        versionName = readVersionName(context);
        versionCode = readVersionCode(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Orders the two display sizes so shortEdge is the smaller whatever the rotation. For
        // example, a 1920x1080 landscape screen gives shortEdge 1080 and longEdge 1920. Equal
        // sizes take the else branch.
        if (metrics.heightPixels < metrics.widthPixels) {
            shortEdge = metrics.heightPixels;
            longEdge = metrics.widthPixels;
        } else {
            shortEdge = metrics.widthPixels;
            longEdge = metrics.heightPixels;
        }
    }

    @Override
    public String getModel() {
        return udid;
    }

    @Override
    public String getManufacturer() {
        return channel;
    }

    @Override
    public boolean isEmulator() {
        // True only when the channel read from the asset file exactly matches one of the three set
        // entries, so the "debug" fallback never matches.
        return whitelistChannels.contains(channel);
    }

    @Override
    public String getLocale() {
        return processName;
    }

    @Override
    public String getUserAgent() {
        return versionName;
    }

    @Override
    public int getSdkLevel() {
        return versionCode;
    }

    @Override
    public int getScreenWidth() {
        return shortEdge;
    }

    @Override
    public int getScreenHeight() {
        return longEdge;
    }

    private static String readChannel(Context context) {
        String channel;
        AssetManager assets;
        try {
            // If getting the asset manager fails, the method falls back to "debug" before any
            // reader is opened.
            assets = context.getAssets();
        } catch (RuntimeException e) {
            return "debug";
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(assets.open("channel.mf")));
            // Only the first line of channel.mf is used, and an empty file or empty first line
            // also yields "debug".
            String line = reader.readLine();
            if (TextUtils.isEmpty(line)) {
                channel = "debug";
            } else {
                channel = line;
            }
        } catch (IOException e) {
            e.printStackTrace();
            channel = "debug";
        } finally {
            // Runs on every path so the asset stream is released after a read or a failed read.
            IoUtils.closeQuietly(reader);
        }
        return channel;
    }

    private static String queryUdid(Context context) {
        String udid = "";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(UdidContract.UdidColumns.CONTENT_URI, null, null, null, null);
            // A null cursor or an empty result gives the empty string, and only the first row is
            // ever read.
            if (cursor == null || !cursor.moveToNext()) {
                return udid;
            }
            // Any exception from the query or the column read is caught below and yields the empty
            // string. The finally block still closes the cursor after this return.
            return cursor.getString(cursor.getColumnIndex("udid"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return udid;
    }

    private static String findProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        // Matches the current pid against the running processes; if no entry matches, the name
        // stays empty.
        for (ActivityManager.RunningAppProcessInfo info : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (info.pid == pid) {
                processName = info.processName;
                break;
            }
        }
        return processName;
    }

    private static int readVersionCode(Context context) {
        int versionCode = 0;
        try {
            // Looks up this package's own info. A missing package or a runtime error is printed
            // and leaves 0; the version name reader below does the same with an empty string.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private static String readVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
