/*
 * Builds and caches three kinds of shortcuts (a settings entry, a camera entry and a list of at
 * most five apps) on background tasks, and sends each result on the event bus as an IntObjectPair
 * with code 8 wrapping a ShortcutResult. onStart registers a package broadcast receiver, a
 * user-data listener and a config listener, then starts all three tasks; onStop unregisters the
 * same three. Each start method cancels the previous task of its kind and runs a fresh one, and
 * the publish steps skip cancelled tasks, so the cache fields read by the getters are written only
 * by tasks that were not cancelled. Uninstalls, changed config keys and a change of time period
 * restart the camera or apps task, which reads the cache at that moment to decide what to rebuild.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.Contacts;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarofen.roshan.R;
import com.brarofen.roshan.base.util.DateUtil;
import com.brarofen.roshan.business.shortcut.data.Shortcut;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.item.ActivityItem;
import com.brarofen.roshan.context.config.item.AppItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShortcutManager extends BaseManager {

  private static final String TAG = "ShortcutManager";

  private final Context context;

  /**
   * Fallback intents for the apps list, tried in this order (dialer, contacts view, system
   * settings) only after pinned, recent and whitelisted apps leave slots free.
   */
  private final static List<Intent> defaultIntents = new ArrayList<>();

  static {
    defaultIntents.add(new Intent("android.intent.action.DIAL"));
    defaultIntents.add(new Intent("android.intent.action.VIEW").setData(Contacts.People.CONTENT_URI));
    defaultIntents.add(new Intent("android.settings.SETTINGS"));
  }

  // Listeners
  private final LocalConfigStore.KeyChangeListener configListener =
      new ShortcutKeyChangeListener(this);

  /**
   * Restarts the apps task when a time update shows that the current hour has left the cached time
   * period.
   */
  private final UserDataAdapter timeListener = new UserDataListener(this);

  /**
   * Any add or remove event that carries a package name clears the PackageChecker cache, but only
   * an uninstall that is not part of an upgrade can restart tasks.
   */
  private BroadcastReceiver packageChangeReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Package broadcasts carry a package: URI; without one there is no package name to check.
      if (intent.getData() == null) return;
      final String packageName = intent.getData().getSchemeSpecificPart();
      if (TextUtils.isEmpty(packageName)) return;
      // Cleared for both ADDED and REMOVED, so later lookups in the tasks see the new set of
      // installed packages.
      PackageChecker.clearCache();
      // If the app is upgrading, we will receive REMOVED and then ADDED action.
      // The REMOVED event should be ignored in this case.
      if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
          && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
        // When user uninstall an application, refresh the apps shortcut, and
        // if needed, refresh the camera shortcut too.
        if (isInAppShortcuts(packageName)) {
          // isInAppShortcuts checks only the first five cached entries, so it returns false until
          // the first apps result is published.
          startAppsTask();
        }
        // A null cameraShortcut means no camera result has been published yet, so there is nothing
        // to rebuild.
        if (cameraShortcut != null && TextUtils.equals(cameraShortcut.packageName, packageName)) {
          startCameraTask();
        }
      }
    }
  };

  // Shortcut cache
  private Shortcut settingsShortcut;
  private Shortcut cameraShortcut;
  /**
   * Null until the first apps task publishes; after that, each publish replaces it with a new
   * list, which may be empty.
   */
  private List<Shortcut> appShortcuts;

  // Async task
  private SettingsShortcutTask settingsTask;
  private CameraShortcutTask cameraTask;
  /**
   * Each field keeps the latest task of its kind so the next start call can cancel it; all three
   * are null before onStart.
   */
  private AppShortcutsTask appsTask;

  // Cached user data
  public static DateUtil.TimePeriod timePeriod;

  /**
   * Static entry points that let the listener classes, which hold only a manager reference, start
   * the private tasks.
   */
  public static void startCameraTaskFor(ShortcutManager manager) {
    manager.startCameraTask();
  }

  public static void startAppsTaskFor(ShortcutManager manager) {
    manager.startAppsTask();
  }

  public ShortcutManager(AppHost host, ValueCallback<IntObjectPair> eventBus) {
    super(host, eventBus);
    context = host.getContext();
  }

  public Shortcut getSettingsShortcut() {
    EventLogger.logEvent(TAG, "getSettingsShortcut, settings "
        + (settingsShortcut == null ? "null" : settingsShortcut.packageName));
    return settingsShortcut;
  }

  public Shortcut getCameraShortcut() {
    EventLogger.logEvent(TAG, "getCameraShortcut, camera "
        + (cameraShortcut == null ? "null" : cameraShortcut.packageName));
    return cameraShortcut;
  }

  public List<Shortcut> getAppShortcuts() {
    EventLogger.logEvent(TAG, "getAppShortcuts, apps "
        + (appShortcuts == null ? "null" : appShortcuts.size()));
    return appShortcuts;
  }

  @Override
  public void onStart() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    filter.addAction(Intent.ACTION_PACKAGE_ADDED);
    filter.addDataScheme("package");
    // Package broadcasts use package: data URIs, so without the "package" data scheme this filter
    // would match none of them.
    context.registerReceiver(packageChangeReceiver, filter);
    host.getUserDataManager().addListener(timeListener);
    host.getLocalConfigStore().addListener(configListener);
    // start tasks
    startCameraTask();
    startSettingsTask();
    startAppsTask();
  }

  @Override
  public void onStop() {
    // onStop must follow onStart: unregisterReceiver throws IllegalArgumentException for a
    // receiver that is not registered.
    context.unregisterReceiver(packageChangeReceiver);
    host.getUserDataManager().removeListener(timeListener);
    host.getLocalConfigStore().removeListener(configListener);
  }

  private void startSettingsTask() {
    // On the first call settingsTask is null; a new task is then created because an AsyncTask
    // instance can execute only once.
    host.getTaskExecutor().cancelTask(settingsTask);
    settingsTask = new SettingsShortcutTask();
    host.getTaskExecutor().executeTaskSerial(settingsTask, "ShortcutManager_settings");
  }

  private void startCameraTask() {
    host.getTaskExecutor().cancelTask(cameraTask);
    cameraTask = new CameraShortcutTask();
    host.getTaskExecutor().executeTaskSerial(cameraTask, "ShortcutManager_camera");
  }

  private void startAppsTask() {
    host.getTaskExecutor().cancelTask(appsTask);
    appsTask = new AppShortcutsTask();
    host.getTaskExecutor().executeTaskSerial(appsTask, "ShortcutManager_apps");
  }

  /**
   * Returns true only if one of the first five cached app shortcuts has this package; e.g. cached
   * [a, b] and "b" gives true, while an empty name or no cache yet gives false.
   */
  private boolean isInAppShortcuts(String packageName) {
    if (TextUtils.isEmpty(packageName)) return false;

    if (appShortcuts != null) {
      for (int i = 0; i < 5 && i < appShortcuts.size(); ++i) {
        Shortcut shortcut = appShortcuts.get(i);
        if (shortcut != null && packageName.equals(shortcut.packageName)) {
          return true;
        }
      }
    }

    return false;

  }

  /*
   * Build a settings shortcut.
   */
  private class SettingsShortcutTask extends AsyncTask<Void, Void, Shortcut> {

    @Override
    protected Shortcut doInBackground(Void... params) {
      return buildSettingsShortcut(params);
    }

    @Override
    protected void onPostExecute(Shortcut settingsShortcut) {
      publishSettingsShortcut(settingsShortcut);
    }

    /**
     * Uses this app's own package with a custom settings action; label and icon come from app
     * resources, so no other package has to be resolved.
     */
    protected Shortcut buildSettingsShortcut(Void... params) {
      Shortcut.Builder builder = new Shortcut.Builder(context);
      builder.setPackageName(context.getPackageName());
      builder.setIntent(new Intent("roshan.intent.action_SETTINGS"));
      builder.setLabel(context.getString(R.string.setting_shortcut_name));
      builder.setIcon(BitmapFactory.decodeResource(
          context.getResources(),
          R.drawable.ic_screen_setting_normal
      ));
      return builder.build();
    }

    protected void publishSettingsShortcut(Shortcut shortcut) {
      // A null build is dropped. The cache is set before dispatch, so a getter called on receiving
      // the event returns the new shortcut.
      if (!isCancelled() && shortcut != null) {
        settingsShortcut = shortcut;
        EventLogger.logEvent(TAG, "post settings shortcut");
        // Every result uses event code 8; receivers tell the kinds apart by which ShortcutResult
        // field is non-null, here only the settings one.
        dispatch(new IntObjectPair(8,
            new ShortcutResult(shortcut, null, null)));
      }
    }
  }

  /*
   * Build the shortcut for the camera application. The still image camera intent is set
   * unless the chosen camera is "my.beautyCamera".
   */
  private class CameraShortcutTask extends AsyncTask<Void, Void, Shortcut> {

    @Override
    protected Shortcut doInBackground(Void... params) {
      return buildCameraShortcut(params);
    }

    @Override
    protected void onPostExecute(Shortcut cameraShortcut) {
      publishCameraShortcut(cameraShortcut);
    }

    protected Shortcut buildCameraShortcut(Void... params) {
      Shortcut.Builder builder = new Shortcut.Builder(context);
      // The configured camera value (empty by default) is resolved to an actual package before the
      // builder uses it.
      String packageName = PackageChecker.resolveCameraPackage(
          host.getLocalConfigStore().getString("default_camera", ""));
      builder.setPackageName(packageName);
      builder.setIcon(BitmapFactory.decodeResource(
          context.getResources(),
          R.drawable.ic_screen_camera_normal
      ));
      if (!TextUtils.equals(packageName, "my.beautyCamera")) {
        Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
        builder.setIntent(intent);
      }
      return builder.build();
    }

    protected void publishCameraShortcut(Shortcut shortcut) {
      if (!isCancelled() && shortcut != null) {
        cameraShortcut = shortcut;
        EventLogger.logEvent(TAG, "post camera shortcut");
        dispatch(new IntObjectPair(8,
            new ShortcutResult(null, shortcut, null)));
      }
    }
  }

  /**
   * Fills at most five app slots in priority order: pinned config slots, recent apps, whitelist,
   * default intents, then launcher apps. It stops as soon as five are filled, and after the pinned
   * slots it never adds a package that is already used.
   */
  class AppShortcutsTask extends AsyncTask<Void, Void, AppendableSparseArray<Shortcut>> {

    private AppShortcutsTask() {}

    @Override
    protected AppendableSparseArray<Shortcut> doInBackground(Void... params) {
      return buildAppShortcuts(params);
    }

    @Override
    protected void onPostExecute(AppendableSparseArray<Shortcut> appShortcuts) {
      publishAppShortcuts(appShortcuts);
    }

    protected AppendableSparseArray<Shortcut> buildAppShortcuts(Void... params) {

      // Records every package already placed, so each later source skips duplicates of earlier
      // ones.
      Set<String> packageSet = new HashSet<>();
      AppendableSparseArray<Shortcut> shortcuts = new AppendableSparseArray<>();

      // put orders to default map, this part should obey the given orders
      final String shortcutString = host.getLocalConfigStore().getString("app_shortcut", "");
      // The "app_shortcut" value is JSON mapping a slot index to an activity; e.g. {"0":…,"3":…}
      // pins slots 0 and 3. An empty value gives an empty map, and ShortcutMapToken provides the
      // generic type Gson needs to read Integer keys.
      final Map<Integer, ActivityItem> defaultMap = !TextUtils.isEmpty(shortcutString) ?
          new Gson().<Map<Integer, ActivityItem>>fromJson(shortcutString,
              new ShortcutMapToken(this).getType()) :
          new HashMap<Integer, ActivityItem>();
      // Only keys 0 to 4 are read, so other indices in the config are ignored; a missing key or a
      // null build leaves that slot unpinned.
      for (int i = 0; i != 5; ++i) {
        ActivityItem item = defaultMap.get(i);
        if (item == null) continue;
        Shortcut.Builder builder = new Shortcut.Builder(context);
        builder.setPackageName(item.packageName);
        builder.setClassName(item.activityName);
        Shortcut shortcut = builder.build();
        if (shortcut != null) {
          shortcuts.put(i, shortcut);
          packageSet.add(shortcut.packageName);
        }
      }
      // All five slots are pinned, so usage, online lists and the system are not consulted.
      if (shortcuts.size() >= 5) {
        return shortcuts;
      }

      // prepare white list and black list
      List<String> whitePackageList = new ArrayList<>();
      Set<String> blackPackageSet = new HashSet<>();
      // A null online list is treated as empty.
      List<AppItem> whiteAppList = host.getOnlineConfig().getItems(Entry.App.WHITE_APPS);
      List<AppItem> blackAppList = host.getOnlineConfig().getItems(Entry.App.BLACK_APPS);
      if (whiteAppList != null) {
        for (AppItem item : whiteAppList) {
          whitePackageList.add(item.packageName);
        }
      }
      if (blackAppList != null) {
        for (AppItem item : blackAppList) {
          blackPackageSet.add(item.packageName);
        }
      }
      String cameraPackage = PackageChecker.resolveCameraPackage(
          host.getLocalConfigStore().getString("default_camera", ""));
      // The resolved camera package is blacklisted, which filters recent and launcher apps;
      // whitelist entries and default intents are not checked against the blacklist.
      blackPackageSet.add(cameraPackage);

      // Add app shortcuts from usage stats
      List<String> packageNames = ShortcutUtil.getRecentPackages();
      if (packageNames != null && !packageNames.isEmpty()) {
        int i = 0;
        // Walks recent packages in order until five slots are filled; e.g. with slots 0 and 2
        // pinned and recents [own app, X, camera, Y, Z], it appends X, Y and Z and stops at five.
        while (i < packageNames.size() && shortcuts.size() < 5) {
          String packageName = packageNames.get(i++);
          // This app's own package is never offered as an app shortcut.
          if (!packageName.equals(context.getPackageName()) && !blackPackageSet.contains(packageName)) {
            Shortcut.Builder builder = new Shortcut.Builder(context);
            builder.setPackageName(packageName);
            Shortcut shortcut = builder.build();
            // A null build is skipped, as are packages already placed by a pinned slot or an
            // earlier recent entry.
            if (shortcut != null && !packageSet.contains(shortcut.packageName)) {
              shortcuts.appendValue(shortcut);
              packageSet.add(shortcut.packageName);
            }
          }
        }
      }
      if (shortcuts.size() >= 5) {
        return shortcuts;
      }

      // Add applications in white list
      if (!whitePackageList.isEmpty()) {
        int i = 0;
        while (i < whitePackageList.size() && shortcuts.size() < 5) {
          String packageName = whitePackageList.get(i++);
          Shortcut.Builder builder = new Shortcut.Builder(context);
          builder.setPackageName(packageName);
          Shortcut shortcut = builder.build();
          if (shortcut != null && !packageSet.contains(shortcut.packageName)) {
            shortcuts.appendValue(shortcut);
            packageSet.add(shortcut.packageName);
          }
        }
      }
      if (shortcuts.size() >= 5) {
        return shortcuts;
      }

      // Add default apps
      int i = 0;
      while (i < defaultIntents.size() && shortcuts.size() < 5) {
        Intent intent = defaultIntents.get(i++);
        Shortcut.Builder builder = new Shortcut.Builder(context);
        builder.setIntent(intent);
        Shortcut shortcut = builder.build();
        // Duplicates are checked against the package of the built shortcut, because a default
        // entry gives only an intent and no package name.
        if (shortcut != null && !packageSet.contains(shortcut.packageName)) {
          shortcuts.appendValue(shortcut);
          packageSet.add(shortcut.packageName);
        }
      }
      if (shortcuts.size() >= 5) {
        return shortcuts;
      }

      // Add launcher apps
      List<String> packages = PackageChecker.getLauncherPackages();
      i = 0;
      // Launcher apps are the last source; after this loop the result may still hold fewer than
      // five shortcuts.
      while (i < packages.size() && shortcuts.size() < 5) {
        String packageName = packages.get(i++);
        if (!blackPackageSet.contains(packageName)) {
          Shortcut.Builder builder = new Shortcut.Builder(context);
          builder.setPackageName(packageName);
          Shortcut shortcut = builder.build();
          if (shortcut != null && !packageSet.contains(shortcut.packageName)) {
            shortcuts.appendValue(shortcut);
            packageSet.add(shortcut.packageName);
          }
        }
      }

      return shortcuts;
    }

    /**
     * Copies the array's values into a new list in key order and sends it, even when it is
     * empty.
     */
    protected void publishAppShortcuts(AppendableSparseArray<Shortcut> shortcuts) {
      if (!isCancelled()) {
        List<Shortcut> appShortcuts = new ArrayList<>();
        for (int i = 0; i != shortcuts.size(); ++i) {
          appShortcuts.add(shortcuts.valueAt(i));
        }
        // Qualified with ShortcutManager.this because the local list of the same name hides the
        // manager's cache field.
        ShortcutManager.this.appShortcuts = appShortcuts;
        EventLogger.logEvent(TAG, "post apps shortcut");
        dispatch(new IntObjectPair(8,
            new ShortcutResult(null, null, appShortcuts)));
      }
    }
  }

  /**
   * Returns true and updates the shared timePeriod when none is cached or the current hour is
   * outside it; e.g. if the cached period does not contain hour 12, calling at 12:05 stores the
   * period for hour 12 and returns true, and a second call within that period returns false.
   */
  final boolean shouldRefreshTimePeriod() {
    final Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(System.currentTimeMillis());
    if ((timePeriod == null) || (!timePeriod.isHourContained(calendar.get(Calendar.HOUR_OF_DAY)))) {
      calendar.setTimeInMillis(System.currentTimeMillis());
      timePeriod = DateUtil.getTimePeriod(calendar.get(Calendar.HOUR_OF_DAY));
      return true;
    }
    return false;
  }

}
