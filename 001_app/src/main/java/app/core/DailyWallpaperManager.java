/*
 * Drives the "today's wallpaper" feature. It keeps a config list of wallpapers that is loaded from
 * `ConfigLoader` and refreshed from a photos API at most every six hours. Once a day, after a
 * randomized time past 8am, it picks the next list item, reuses a file already on disk or starts a
 * download for it. Listeners for downloads, time ticks and preference changes call back into
 * `checkAndUpdate`, `refresh` and `cleanOldFiles`. The fields `config`, `currentWallpaper`,
 * `atLastItem` and `tickCount` are state shared with those listener classes.
 */
package app.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Time;

import com.brarofen.ripple_framework.download.DownloadManager;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.wallpaper.DailyWallpaper;
import com.brarofen.roshan.business.wallpaper.DailyWallpaperConfig;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class DailyWallpaperManager extends ServiceModule {

  private static final String TAG = DailyWallpaperManager.class.getSimpleName();

  DailyWallpaperConfig config;
  DailyWallpaper currentWallpaper;
  /**
   * Set by `pickWallpaper` when the chosen item is the last in the list. `DownloadStatusListener`
   * reads it on a failed download to choose between sending an error broadcast and trying the next
   * item.
   */
  boolean atLastItem;

  /**
   * Bound to the main looper. `WallpaperSaveTask` posts download starts here from its executor
   * thread.
   */
  final Handler handler = new Handler(Looper.getMainLooper());
  private DownloadManager.DownloadListener downloadListener = new DownloadStatusListener(this);
  private final UserDataAdapter timeListener = new TimeTickListener(this);
  private final LocalConfigStore.KeyChangeListener prefListener
      = new WallpaperPrefChangeListener(this);
  private PrefStore.OnChangeListener configListener = new ConfigListener(this);
  final PrefStore<DailyWallpaperConfig> configLoader;
  /**
   * A random offset from 0 ms up to just under one hour, chosen again on each `onStart`. It moves
   * the 8am change threshold in `isNewDay`.
   */
  private int randomOffset;

  /**
   * Incremented by `TimeTickListener`, which uses it to run `checkAndUpdate` only on every tenth
   * tick.
   */
  int tickCount;

  public DailyWallpaperManager(AppHost host, ValueCallback<IntObjectPair> dispatch) {
    super(host, dispatch);
    configLoader = new ConfigLoader(this, host.getTaskExecutor());
  }

  @Override
  public void onStart() {
    // `config` stays null until this callback runs, and `pickWallpaper` returns null while it is
    // null.
    configLoader.loadAsync(new ConfigAssigner(this));
    configLoader.addListener(configListener);

    randomOffset = (new Random()).nextInt(3600000);
    // With the feature on but no saved file path yet, `refresh(true)` fetches a list if the last
    // one is stale and shows an item after that. Otherwise the normal daily check runs.
    if (host.getLocalConfigStore().getBoolean("wallpaper_today", false)) {
      if (TextUtils.isEmpty(host.getLocalConfigStore().getString("wallpaper_today_path", null))) {
        refresh(true);
      } else {
        checkAndUpdate();
      }
    }

    this.host.getDownloadManager().addListener(downloadListener);
    this.host.getUserDataManager().addListener(timeListener);
    this.host.getLocalConfigStore().addListener(prefListener);
  }

  @Override
  public void onStop() {
    // Removes exactly the listeners that `onStart` registered, so starting and stopping again does
    // not register any of them twice.
    this.host.getDownloadManager().removeListener(downloadListener);
    this.host.getUserDataManager().removeListener(timeListener);
    this.host.getLocalConfigStore().removeListener(prefListener);
    configLoader.removeListener(configListener);
  }

  final void checkAndUpdate() {
    if (!NetworkUtil.isNetworkConnected(host.getContext())) return;
  
    // A stale list is only fetched here (force false). It is not shown until a later new-day
    // check.
    if (host.getLocalConfigStore().getBoolean("wallpaper_today", false)
        && isExpired()) {
      // refresh list
      requestPhotos(false);
    } else if (isNewDay()) {
      // When neither key exists, this only sets the flag and picks nothing on this pass.
      if (!host.getLocalConfigStore().hasKey("wallpaper_today")
          && !host.getLocalConfigStore().hasKey("wallpaper_url")) {
        // enable today's wallpaper when neither key has been set yet
        host.getLocalConfigStore().setBoolean("wallpaper_today", true);
      } else if (host.getLocalConfigStore().getBoolean("wallpaper_today", false)) {
        // Shows an item unless the wifi-only setting is on (its default) and the device is off
        // wifi.
        if (!host.getLocalConfigStore().getBoolean("wallpaper_today_wifi", true)
            || NetworkUtil.isWifiConnected(host.getContext())) {
          // refresh one
          showTodayWallpaper();
        }
      }
    }
  }

  private boolean isExpired() {
    long diff = System.currentTimeMillis() - RoshanApplication.getEnvironment()
        .getLong("wallpaper_today_last_time", 0L);
    // A negative difference (the clock was set back) also counts as expired, and so does a stored
    // time of 0.
    return diff < 0 || diff > 21600000L;  // 6 hours
  }

  private boolean isNewDay() {
    Time time = new Time(Time.getCurrentTimezone());
    long base = System.currentTimeMillis();
    time.set(base);
    int currentDay = Time.getJulianDay(base, time.gmtoff);

    // change randomly on 8am+
    time.set(base - randomOffset);
    // Example: with a 30-minute offset, 8:20 becomes 7:50 and returns false, while 8:40 becomes
    // 8:10 and goes on to compare days.
    if (time.hour >= 8) {
      long firstTime = RoshanApplication.getEnvironment().getLong("first_launch_time", 0L);
      long lastTime = RoshanApplication.getEnvironment()
          .getLong("wallpaper_today_change_last_time", firstTime);
      time.set(lastTime);
      // The last change time defaults to the first launch time and then to 0, so a device with no
      // history counts as a new day.
      int lastDay = Time.getJulianDay(lastTime, time.gmtoff);
      return currentDay != lastDay;
    }
    return false;
  }

  private void requestPhotos(boolean force) {
    Map<String, String> param = new HashMap<String, String>();
    // Sends the current config version, or "0" before any config exists, together with the screen
    // size.
    param.put("version", config != null ? config.version + "" : "0");
    param.put("width", RoshanApplication.getProcessInfo().getScreenWidth() + "");
    param.put("height", RoshanApplication.getProcessInfo().getScreenHeight() + "");
    ApiRequest<DailyWallpaperConfig> request = new ApiRequest<DailyWallpaperConfig>(0,
        "http://photos.example/api/v1/popular-photos",
        param,
        this.host.getApiContext(),
        new ConfigTypeToken(this),
        new WallpaperConfigResponseListener(this, force),
        new ErrorListener(this));
    request.start();
  }

  void sendErrorBroadcast(int errType) {
    Intent intent = new Intent("roshan.intent.action_daily_wallpaper_error");
    host.getContext().sendBroadcast(intent);
  }

  public void refresh(boolean checkNull) {
    // With `checkNull` set and a stale list, the item is picked only after the response arrives.
    // Otherwise it is picked from the list already held.
    if (checkNull && isExpired()) {
      requestPhotos(true);
    } else {
      showTodayWallpaper();
    }
  }

  final void showTodayWallpaper() {
    DailyWallpaper item = pickWallpaper();
    if (item != null) {
      currentWallpaper = item;
      saveWallpaper(item);
    }
  }

  private DailyWallpaper pickWallpaper() {
    // Returns null when there is no list, and callers then skip saving.
    if (config == null || config.output == null || config.output.isEmpty()) return null;

    int i = -1;
    String lastId = RoshanApplication.getEnvironment().getString("wallpaper_today_last_id", null);
    if (!TextUtils.isEmpty(lastId)) {
      // The loop does not break, so if two items share an id the later index wins.
      for (int j=0; j < config.output.size(); j++) {
        if (config.output.get(j).id.equals(lastId)) {
          i = j;
        }
      }
    }

    DailyWallpaper wallPaper;
    if (i != -1) {
      atLastItem = false;
      // Example with three items: the last id at index 1 gives index 2 and `atLastItem` true. The
      // last id at index 2 gives 3, which wraps to 0 with `atLastItem` false.
      i++;
      if (i == config.output.size()-1) {
        atLastItem = true;
      }
      if (i >= config.output.size()) {
        i = 0;
      }
      wallPaper = config.output.get(i);
    } else {
      // When the last id is not found, index 0 is used and `atLastItem` keeps its earlier value.
      wallPaper = config.output.get(0);
    }
    // The id is stored as soon as it is picked, so a failed download followed by `refresh(false)`
    // goes on to the next item.
    RoshanApplication.getEnvironment().putString("wallpaper_today_last_id", wallPaper.id);
    return wallPaper;
  }

  private void saveWallpaper(DailyWallpaper wallpaper) {
    host.getTaskExecutor().executeSerial(new WallpaperSaveTask(this, wallpaper), TAG);
  }

  void cleanOldFiles(String keep) {
    // Queued with the same TAG as `saveWallpaper` through `executeSerial`.
    host.getTaskExecutor().executeSerial(new OldFileCleaner(this, keep), TAG);
  }

  static File[] listSortedFiles(File dir) {
    // `listFiles` returns null when the directory is missing or unreadable, and that null is
    // passed to the caller.
    File[] files = dir.listFiles();
    if (files != null) {
      Arrays.sort(files, new LastModifiedComparator());
    }
    return files;
  }

  public DailyWallpaperConfig getConfig() {
    return config;
  }
}
