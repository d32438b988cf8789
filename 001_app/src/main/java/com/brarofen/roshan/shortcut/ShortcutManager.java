/*
 * Keeps the lock screen's five app shortcuts, a settings shortcut and a camera shortcut up to
 * date, and records how often each app is launched. Package-removal broadcasts and numbered event
 * messages only set dirty flags. The shortcuts are rebuilt on background loaders when the keyguard
 * is next shown, or when the hour enters a new time period. Each loader publishes its results on
 * the main thread and clears its flag only if it was not cancelled. Launch events update
 * per-package, per-hour counts in a content provider, split into weekend and weekday rows. Older
 * days' counts are decayed into a separate weight table.
 */
package com.brarofen.roshan.shortcut;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Contacts;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.SparseArray;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.application.RoshanRuntime;
import com.brarofen.roshan.global.util.DateUtil;
import com.brarofen.roshan.shortcut.data.Shortcut;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model.AppConfig;
import app.model.BaseModule;
import app.model.CameraPackageLists;
import app.model.CameraShortcutLoadedEvent;
import app.model.EventBus;
import app.model.EventMessage;
import app.model.HintHelper;
import app.model.IntentEvent;
import app.model.KeyguardStateEvent;
import app.model.PackageEvent;
import app.model.PackageLaunchEvent;
import app.model.PromptHelper;
import app.model.RecentApps;
import app.model.ShortcutList;
import app.model.ShortcutsLoadedEvent;
import app.model.UsageContract;

public final class ShortcutManager extends BaseModule {
  /**
   * Fallback intents, used in this order only when favorites, recent and suggested apps still
   * leave fewer than five shortcuts: the dialer, the contacts list, then system settings.
   */
  private static final List<Intent> defaultIntents = new ArrayList<Intent>();

  /**
   * Static period of the hour last checked. It is null until the first time broadcast arrives, and
   * is then compared against each tick's hour to detect a change of period.
   */
  public static DateUtil.TimePeriod currentTimePeriod;

  static {
    defaultIntents.add(new Intent(Intent.ACTION_DIAL));
    defaultIntents.add(new Intent(Intent.ACTION_VIEW).setData(Contacts.People.CONTENT_URI));
    defaultIntents.add(new Intent(Settings.ACTION_SETTINGS));
  }

  public ShortcutManager(RoshanRuntime runtime) {
    super(runtime);
  }

  /**
   * Fields from here to the shortcut list are replaced only by the loaders' onPostExecute on the
   * main thread and stay null until the first load completes.
   */
  public Shortcut settingShortcut;

  public Shortcut cameraShortcut;

  public List<Shortcut> shortcuts;

  private ShortcutLoader shortcutLoader;
  private CameraShortcutLoader cameraShortcutLoader;
  /**
   * True only between a SHOWN keyguard event and the next keyguard event of any other state; it
   * gates whether message 206 can arm pendingRecord.
   */
  private boolean isShown;
  /**
   * pendingRecord is armed by message 206 while shown, and lastPackage remembers the package that
   * consumed it. Both reset when the keyguard is hidden or dismissed, or when a different package
   * launches.
   */
  private boolean pendingRecord = false;
  private String lastPackage = null;
  /**
   * Both flags start true so the first SHOWN event loads everything.
   */
  private boolean shortcutsDirty = true;
  private boolean cameraDirty = true;
  /**
   * Only removals without EXTRA_REPLACING mark anything dirty, so an app update leaves the
   * shortcuts alone. ACTION_PACKAGE_ADDED is registered but changes nothing here. For example,
   * uninstalling the package at shortcuts index 2 sets shortcutsDirty, and the next SHOWN event
   * reloads.
   */
  private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Uri packageUri = intent.getData();
      if (packageUri == null) {
        return;
      }
      String packageName = packageUri.getSchemeSpecificPart();
      if (TextUtils.isEmpty(packageName)) {
        return;
      }

      CameraPackageLists.ensureLoaded();

      if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) &&
          !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
        boolean needDirty = false;
        if (!TextUtils.isEmpty(packageName) && shortcuts != null) {
          // Only the first five entries are checked, matching the loader's cap of five shortcuts.
          for (int i = 0; i < 5 && i < shortcuts.size(); i++) {
            Shortcut shortcut = shortcuts.get(i);
            if (shortcut != null && packageName.equals(shortcut.packageName)) {
              needDirty = true;
              break;
            }
          }
        }
        if (needDirty) {
          shortcutsDirty = true;
        }
        if (cameraShortcut != null && TextUtils.equals(cameraShortcut.packageName, packageName)) {
          cameraDirty = true;
        }
      }
    }
  };

  /**
   * Read once when the manager is constructed. Launches of these packages are neither counted nor
   * forwarded.
   */
  private final Set<String> excludedPackages = CameraPackageLists.getExcludedPackages();

  @Override
  protected final void registerReceivers() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
    intentFilter.addDataScheme("package");
    context.registerReceiver(packageReceiver, intentFilter);
  }

  @Override
  protected final void unregisterReceivers() {
    context.unregisterReceiver(packageReceiver);
  }

  /**
   * cancel(false) lets a running doInBackground finish, but its onPostExecute sees isCancelled and
   * publishes nothing. Only the newest loader updates the fields and clears the dirty flag.
   */
  private synchronized void loadShortcuts() {
    if (shortcutLoader != null) {
      shortcutLoader.cancel(false);
    }
    shortcutLoader = new ShortcutLoader();
    shortcutLoader.execute();
  }

  private synchronized void loadCameraShortcut() {
    if (cameraShortcutLoader != null) {
      cameraShortcutLoader.cancel(false);
    }
    cameraShortcutLoader = new CameraShortcutLoader();
    cameraShortcutLoader.execute();
  }

  /**
   * SHOWN reloads only what is dirty. Every other state, including unlisted ones, ends with
   * isShown false.
   */
  @Override
  public final void onEventMainThread(KeyguardStateEvent keyguardStateEvent) {
    super.onEventMainThread(keyguardStateEvent);
    boolean show = false;
    switch (keyguardStateEvent.state) {
      case SHOWN:
        if (shortcutsDirty) {
          loadShortcuts();
        }
        if (cameraDirty) {
          loadCameraShortcut();
        }
        show = true;
        break;
      case HIDDEN:
      case DISMISSED:
        pendingRecord = false;
        lastPackage = null;
        break;
      default:
        // Do nothing.
    }
    isShown = show;
  }

  /**
   * Codes 103, 107 and 109 only mark data dirty, and the reload happens on the next SHOWN event.
   * 103 marks the shortcuts, 109 the camera, and 107 both.
   */
  public final void onEventMainThread(EventMessage eventMessage) {
    switch (eventMessage.what) {
      case 103:
        shortcutsDirty = true;
        break;
      case 107:
        shortcutsDirty = true;
        cameraDirty = true;
        break;
      case 109:
        cameraDirty = true;
        break;
      case 206:
        if (isShown) {
          pendingRecord = true;
        }
        break;
      default:
        // Do nothing.
    }
  }

  /**
   * ACTION_TIME_TICK arrives each minute, so most calls end without work. A reload happens only
   * when currentTimePeriod is null or no longer contains the current hour. That reload does not
   * check the keyguard state or shortcutsDirty.
   */
  public final void onEventMainThread(IntentEvent event) {
    Intent intent = event.intent;
    if (intent == null) {
      return;
    }
    String action = intent.getAction();
    if (Intent.ACTION_TIME_TICK.equals(action)
        || Intent.ACTION_TIME_CHANGED.equals(action)
        || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
      Calendar calendar = Calendar.getInstance();
      boolean needUpdate = false;
      calendar.setTimeInMillis(System.currentTimeMillis());
      if (currentTimePeriod == null || !currentTimePeriod.isHourContained(calendar.get(Calendar.HOUR_OF_DAY))) {
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Example: on the first tick currentTimePeriod is null, so it is computed from the hour
        // and shortcuts reload. Later ticks in the same period change nothing.
        currentTimePeriod = DateUtil.getTimePeriodOf(hour);
        needUpdate = true;
      }
      if (needUpdate) {
        loadShortcuts();
      }
    }
  }

  /**
   * Two independent steps: the usage statistics update, then the hint and launch-event logic,
   * which runs even if the statistics step throws.
   */
  public final void onEventMainThread(PackageEvent event) {
    if (excludedPackages.contains(event.packageName)) {
      return;
    }

    try {
      String pkg = event.packageName;
      long launchTime = System.currentTimeMillis();
      // Rows are keyed by package, hour of day and this weekend flag, stored as the string "true"
      // or "false".
      boolean isVacation = DateUtil.isWeekend(launchTime);

      Time time = new Time();
      time.set(launchTime);
      int hour = time.hour;
      // Dates are stored as Julian day numbers, so a change of day is a plain integer comparison.
      int julianDay = Time.getJulianDay(launchTime, time.gmtoff);

      ContentResolver contentResolver = RoshanApplication.getContext().getContentResolver();

      // Insert the launch count into database
      Uri countUri = UsageContract.CountTable.CONTENT_URI;
      String[] countProjection = new String[] {"count", "update_date"};
      String countSelection = "pkg =? AND hour =? AND is_vacation =?";
      String[] countSelectionArgs = new String[] {pkg, String.valueOf(hour), String.valueOf(isVacation)};
      Cursor countCursor = contentResolver.query(countUri, countProjection, countSelection, countSelectionArgs, null);
      // With an existing row, a launch on the same day just increments the count. The first launch
      // on a new day first moves the decayed old count into the weight table.
      if (countCursor != null && countCursor.getCount() > 0) {
        countCursor.moveToFirst();
        int count = countCursor.getInt(countCursor.getColumnIndex("count"));
        int prevDate = countCursor.getInt(countCursor.getColumnIndex("update_date"));
        if (prevDate != julianDay) {
          // Decay the count of earlier days and add it to the stored weight
          float weight = 0.8f;
          int distance = isVacation ? DateUtil.countWeekendDays(prevDate, julianDay) : DateUtil.countWeekdaysBetween(prevDate, julianDay);
          // Days are counted as weekend days or weekdays to match today's kind, because rows never
          // mix the two kinds. Example: count 10 with a distance of 2 gives round(10 × 0.8²) =
          // round(6.4) = 6.
          int smoothCount = Math.round(count * (float) Math.pow(weight, distance));

          // Save old data
          Uri weightUri = UsageContract.WeightTable.CONTENT_URI;
          String[] weightProjection = new String[] {"pkg", "weight", "update_date"};
          String weightSelection = "pkg =? AND hour =? AND is_vacation =?";
          String[] weightSelectionArgs = new String[] {pkg, String.valueOf(hour), String.valueOf(isVacation)};
          Cursor weightCursor = contentResolver.query(weightUri, weightProjection, weightSelection, weightSelectionArgs, null);
          if (weightCursor != null && weightCursor.getCount() != 0) {
            weightCursor.moveToFirst();
            int oldWeight = weightCursor.getInt(weightCursor.getColumnIndex("weight"));
            int oldDate = weightCursor.getInt(weightCursor.getColumnIndex("update_date"));
            distance = isVacation ? DateUtil.countWeekendDays(oldDate, julianDay) : DateUtil.countWeekdaysBetween(oldDate, julianDay);
            // The stored weight is decayed from its own date and added. Example: oldWeight 20 with
            // a distance of 1 gives 16, so 6 + 16 = 22 is saved with today's date.
            smoothCount += Math.round(oldWeight * (float) Math.pow(weight, distance));
            ContentValues weightValues = new ContentValues();
            weightValues.put("weight", smoothCount);
            weightValues.put("update_date", julianDay);
            contentResolver.update(weightUri, weightValues, weightSelection, weightSelectionArgs);
          } else {
            ContentValues weightValues = new ContentValues();
            weightValues.put("pkg", pkg);
            weightValues.put("weight", smoothCount);
            weightValues.put("hour", hour);
            weightValues.put("is_vacation", String.valueOf(isVacation));
            weightValues.put("update_date", julianDay);
            contentResolver.insert(weightUri, weightValues);
          }

          if (weightCursor != null) {
            weightCursor.close();
          }
          // Reset because the old count now lives in the weight table, so today's row restarts at
          // 1 below.
          count = 0;
        }

        ContentValues countValues = new ContentValues();
        countValues.put("update_date", julianDay);
        countValues.put("count", count + 1);
        contentResolver.update(countUri, countValues, countSelection, countSelectionArgs);
      } else {
        // First launch ever seen for this package, hour and day kind.
        ContentValues countValues = new ContentValues();
        countValues.put("pkg", pkg);
        countValues.put("count", 1);
        countValues.put("hour", String.valueOf(hour));
        countValues.put("update_date", julianDay);
        countValues.put("is_vacation", String.valueOf(isVacation));
        contentResolver.insert(countUri, countValues);
      }

      if (countCursor != null) {
        countCursor.close();
      }
    } catch (IllegalArgumentException e) {
      // ignore
    }

    // Example with pendingRecord armed: launching A records A and shows the hint without posting.
    // Launching A again does nothing. Launching B clears the state and posts a PackageLaunchEvent
    // for B. When nothing is armed, lastPackage is null, so any launch posts.
    if (pendingRecord && lastPackage == null) {
      lastPackage = event.packageName;
      HintHelper.show(context);
    } else if (!TextUtils.equals(event.packageName, lastPackage)) {
      lastPackage = null;
      pendingRecord = false;
      EventBus.getDefault().post(new PackageLaunchEvent(event.packageName));
    }
  }

  /**
   * Builds into its own fields off the main thread. The manager's fields are touched only in
   * onPostExecute, so readers never see a half-built list.
   */
  final class ShortcutLoader extends AsyncTask<Void, Void, Void> {
    private ShortcutList<Shortcut> shortcuts;
    private Shortcut settingShortcut;

    @Override
    protected final Void doInBackground(Void[] values) {
      // The settings shortcut points at this app's own package, with a fixed label and icon from
      // resources.
      Shortcut.Builder settingShortcutBuilder = new Shortcut.Builder(context);
      settingShortcutBuilder.packageName = context.getPackageName();

      CharSequence name = context.getString(R.string.setting_shortcut_name);
      if (name != null) {
        settingShortcutBuilder.label = name.toString();
      }
      settingShortcutBuilder.icon = BitmapFactory.decodeResource(context.getResources(),
          R.drawable.ic_lockscreen_file_setting);
      settingShortcut = settingShortcutBuilder.build();
      Set<String> ignoredApps = new HashSet<String>();

      shortcuts = new ShortcutList<Shortcut>();

      // Load favorite shortcuts
      SparseArray<AppInfo> topApps = AppConfig.getTopApps();
      // Favorites keep their slot positions 0–4 through put(i, …). Their packages go into
      // ignoredApps so later sources cannot duplicate them.
      for (int i = 0; i < 5; i++) {
        AppInfo appInfo = topApps.get(i);
        if (appInfo != null) {
          Shortcut.Builder shortcutBuilder = new Shortcut.Builder(context);
          shortcutBuilder.packageName = appInfo.packageName;
          shortcutBuilder.className = appInfo.activityName;
          Shortcut shortcut = shortcutBuilder.build();
          if (shortcut != null) {
            shortcuts.put(i, shortcut);
            ignoredApps.add(shortcut.packageName);
          }
        }
      }

      // Each later source runs only while fewer than five shortcuts exist, and each one skips
      // packages already in ignoredApps. The order is recent apps, suggested packages, default
      // intents, then camera packages.
      if (shortcuts.size() < 5) {
        List<String> recentApps = RecentApps.getRecentApps();
        // An empty recent list falls back to the saved "top_apps" preference, a "|"-separated
        // string. Example: "a|b|c" becomes [a, b, c]. An empty preference skips the recent-apps
        // source entirely.
        if (recentApps.size() == 0) {
          String top5Apps = RecentApps.getPreferences().getString("top_apps", "");
          if (TextUtils.isEmpty(top5Apps)) {
            recentApps = null;
          } else {
            recentApps = Arrays.asList(top5Apps.split("\\|"));
          }
        }
        if (recentApps != null && !recentApps.isEmpty()) {
          Set<String> blockedApps = PromptHelper.getBlockedPackages();
          for (int i = 0; i < recentApps.size() && shortcuts.size() < 5; i++) {
            String packageName = recentApps.get(i);
            // This app's own package and blocked packages are never offered as recent shortcuts.
            if (packageName.equals(context.getPackageName())) {
              continue;
            }

            if (blockedApps != null && blockedApps.contains(packageName)) {
              continue;
            }

            Shortcut.Builder shortcutBuilder = new Shortcut.Builder(context);
            shortcutBuilder.packageName = packageName;
            Shortcut shortcut = shortcutBuilder.build();
            if (shortcut != null && !ignoredApps.contains(shortcut.packageName)) {
              shortcuts.add(shortcut);
              ignoredApps.add(shortcut.packageName);
            }
          }
        }
        if (shortcuts.size() < 5) {
          List<String> suggestedPackages = PromptHelper.getSuggestedPackages();
          if (suggestedPackages != null && !suggestedPackages.isEmpty()) {
            for (int i = 0; i < suggestedPackages.size() && shortcuts.size() < 5; i++) {
              String packageName = suggestedPackages.get(i);
              Shortcut.Builder shortcutBuilder = new Shortcut.Builder(context);
              shortcutBuilder.packageName = packageName;
              Shortcut shortcut = shortcutBuilder.build();
              if (shortcut != null && !ignoredApps.contains(shortcut.packageName)) {
                shortcuts.add(shortcut);
                ignoredApps.add(shortcut.packageName);
              }
            }
          }
          if (shortcuts.size() < 5) {
            for (int i = 0; i < defaultIntents.size() && shortcuts.size() < 5; i++) {
              Intent intent = defaultIntents.get(i);
              Shortcut.Builder shortcutBuilder = new Shortcut.Builder(context);
              shortcutBuilder.intent = intent;
              // These builders get only an intent, so deduplication relies on whatever package
              // name build() assigns to the shortcut.
              Shortcut shortcut = shortcutBuilder.build();
              if (shortcut != null && !ignoredApps.contains(shortcut.packageName)) {
                shortcuts.add(shortcut);
                ignoredApps.add(shortcut.packageName);
              }
            }

            if (shortcuts.size() < 5) {
              List<String> cameraPackages = CameraPackageLists.getCameraPackages();
              for (int i = 0; i < cameraPackages.size() && shortcuts.size() < 5; i++) {
                String packageName = cameraPackages.get(i);
                Shortcut.Builder shortcutBuilder = new Shortcut.Builder(context);
                shortcutBuilder.packageName = packageName;
                Shortcut shortcut = shortcutBuilder.build();
                if (shortcut != null && !ignoredApps.contains(shortcut.packageName)) {
                  shortcuts.add(shortcut);
                  ignoredApps.add(shortcut.packageName);
                }
              }
            }
          }
        }
      }

      return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
      // A cancelled loader drops its work. Otherwise the list is copied by index from 0 to
      // size()-1 into a plain ArrayList before the event is posted and the dirty flag cleared.
      if (!isCancelled()) {
        List<Shortcut> shortcutList = new ArrayList<Shortcut>();
        for (int i = 0; i < shortcuts.size(); i++) {
          shortcutList.add(shortcuts.get(i));
        }
        ShortcutManager.this.shortcuts = shortcutList;
        ShortcutManager.this.settingShortcut = settingShortcut;
        EventBus.getDefault().post(new ShortcutsLoadedEvent());
        shortcutsDirty = false;
      }
    }
  }

  final class CameraShortcutLoader extends AsyncTask<Void, Void, Void> {
    private Shortcut cameraShortcut;

    @Override
    protected final Void doInBackground(Void[] values) {
      Shortcut.Builder builder = new Shortcut.Builder(context);
      String packageName = CameraPackageLists.getCameraPackage();
      builder.packageName = packageName;

      // One listed package is built from its package name alone. Every other camera package also
      // gets the still-image camera intent.
      if (!TextUtils.equals(packageName, "my.beautyCamera")) {
        builder.intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
      }

      cameraShortcut = builder.build();
      return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
      // As with the shortcut loader, only an uncancelled run publishes, posts the event and clears
      // cameraDirty.
      if (!isCancelled()) {
        ShortcutManager.this.cameraShortcut = cameraShortcut;
        EventBus.getDefault().post(new CameraShortcutLoadedEvent());
        cameraDirty = false;
      }
    }
  }

  /**
   * Identifies a launchable activity by its package and activity name pair. Equality compares both
   * names with TextUtils.equals, so nulls match nulls.
   */
  public static class AppInfo implements Serializable {
    private static final long serialVersionUID = -3680406264512703136L;
    public final String packageName;
    public final String activityName;

    public AppInfo(String packageName, String activityName) {
      this.packageName = packageName;
      this.activityName = activityName;
    }

    @Override
    public boolean equals(Object other) {
      if (other instanceof AppInfo) {
        AppInfo otherInfo = (AppInfo) other;
        return TextUtils.equals(packageName, otherInfo.packageName)
            && TextUtils.equals(activityName, otherInfo.activityName);
      }
      return false;
    }

    @Override
    public String toString() {
      return packageName + "|" + activityName;
    }

    @Override
    public int hashCode() {
      // Hashes the "package|activity" string from toString, so equal pairs always hash equally.
      // Example: new AppInfo("a", "b") hashes the string "a|b".
      return toString().hashCode();
    }
  }
}
