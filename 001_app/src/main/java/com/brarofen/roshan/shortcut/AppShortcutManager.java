/*
 * Keeps a list of up to five app shortcuts, a shortcut to this app's own settings entry and a
 * camera shortcut, and rebuilds them on background tasks whenever they are marked stale. The
 * onEventMainThread handlers set the stale flags from setting codes, and the package receiver sets
 * them when a package is removed; an AppStateEvent of SHOWN then reloads whatever is stale. A
 * change of hour period on a time tick reloads the top apps at once. Each loader cancels the one
 * before it, builds its result off the main thread, and in onPostExecute stores that result in the
 * public fields, posts an event and clears its stale flag. The receiver and observer are
 * registered on STARTED and released on STOPPED.
 */
package com.brarofen.roshan.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.Contacts;
import android.text.TextUtils;
import android.util.SparseArray;

import com.brarofen.roshan.R;
import com.brarofen.roshan.app.runtime.RoshanRuntime;
import com.brarofen.roshan.global.util.DateUtil;
import com.brarofen.roshan.shortcut.data.Shortcut;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import common.AppEventBus;
import common.CameraShortcutEvent;
import common.ShortcutObserver;
import common.ShortcutSparseList;
import common.ShortcutStateListener;
import common.TimeTickEvent;
import common.AppStateEvent;
import common.TopAppsPreferences;
import common.RoshanModule;
import common.ShortcutSettings;
import common.ShortcutsLoadedEvent;
import common.ShortcutSettingEvent;
import common.AppInfoProvider;
import common.ShortcutBlacklist;

public final class AppShortcutManager extends RoshanModule {
  /**
   * Value pair naming an activity by package and activity name; TopAppsLoader reads it from
   * AppInfoProvider to fill fixed slots.
   */
  public static class AppInfo implements Serializable {
    private static final long serialVersionUID = -3680406264512703136L;
    
    public final String activityName;
    public final String packageName;

    public AppInfo(String packageName, String activityName) {
      this.packageName = packageName;
      this.activityName = activityName;
    }
    
    /**
     * TextUtils.equals treats two null fields as equal; null or any other type gives false.
     */
    public boolean equals(Object object) {
      boolean bool;
      if (object instanceof AppInfo) {
        AppInfo app = (AppInfo) object;
        if (TextUtils.equals(this.packageName, app.packageName) && TextUtils.equals(this.activityName, app.activityName)) {
          bool = true;
        } else {
          bool = false;
        } 
      } else {
        bool = false;
      } 
      return bool;
    }
    
    /**
     * Hashes the "package|activity" text, so equal objects always share a hash; for example ("a",
     * "b") hashes "a|b", and a null field shows as "null".
     */
    public int hashCode() {
      return toString().hashCode();
    }
    
    public String toString() {
      return this.packageName + "|" + this.activityName;
    }
  }
  
  /**
   * Static, so it is shared by every instance; while null, the next time tick counts as a change
   * of period.
   */
  public static DateUtil.TimePeriod hourPeriod;
  /**
   * Intents tried only after the stored, top-app and blacklist-list packages; the static block
   * fills this once.
   */
  private static final List<Intent> fallbackIntents = new ArrayList();
  
  public Shortcut cameraShortcut;
  private CameraShortcutLoader cameraLoader;
  
  public boolean loadPending;
  
  private final ShortcutObserver observer;
  
  public Shortcut settingShortcut;
  
  private ShortcutObserver.ObserverListener statusListener;
  
  public String pendingPackage;
  
  private BroadcastReceiver packageReceiver;
  
  /**
   * Null until the first TopAppsLoader finishes, which then replaces the whole list; the package
   * receiver checks for null before reading it.
   */
  public List<Shortcut> shortcuts;
  
  /**
   * Keeps register and unregister paired, since unregistering a receiver that is not registered
   * throws IllegalArgumentException.
   */
  private boolean registered;
  
  /**
   * Both stale flags start true, so the first SHOWN event loads both the top apps and the camera
   * shortcut.
   */
  private boolean topAppsStale;
  
  private boolean cameraStale;
  
  private TopAppsLoader topAppsLoader;
  
  static {

      fallbackIntents.add(new Intent("android.intent.action.DIAL"));
      fallbackIntents.add(new Intent("android.intent.action.VIEW").setData(Contacts.People.CONTENT_URI));
      fallbackIntents.add(new Intent("android.settings.SETTINGS"));
  }
  
  public AppShortcutManager(RoshanRuntime runtime) {
      super(runtime);
      this.registered = false;
      this.topAppsStale = true;
      this.cameraStale = true;
      this.loadPending = false;
      this.pendingPackage = null;
      // The listener must exist before the final observer is built from it at the end of the
      // constructor.
      this.statusListener = new ShortcutStateListener(this);
      this.packageReceiver = new BroadcastReceiver() {
          public void onReceive(Context context, Intent intent) {
              if (intent.getData() != null) {
                  String packageName = intent.getData().getSchemeSpecificPart();
                  if (!TextUtils.isEmpty(packageName)) {
                      ShortcutSettings.ensureReady();
                      // Acts only on full removals; an upgrade sends PACKAGE_REMOVED with
                      // EXTRA_REPLACING true and is ignored, and PACKAGE_ADDED is received but not
                      // acted on.
                      if ("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction())
                              && !intent.getBooleanExtra("android.intent.extra.REPLACING", false)) {
                          boolean canDo = false;
                          if (!TextUtils.isEmpty(packageName) && shortcuts != null) {
                              // Only the first five entries are checked; a match just marks the
                              // list stale, and the reload waits for the next SHOWN event.
                              for (int i = 0; i < 5 && i < AppShortcutManager.this.shortcuts.size(); i++) {
                                  Shortcut shortcut = (Shortcut)AppShortcutManager.this.shortcuts.get(i);
                                  if (shortcut != null && packageName.equals(shortcut.packageName)) {
                                      canDo = true;
                                      break;
                                  }
                              }
                          }
                          
                          if (canDo) {
                              topAppsStale = true;
                          }
                          
                          if (AppShortcutManager.this.cameraShortcut != null && TextUtils.equals(AppShortcutManager.this.cameraShortcut.packageName, packageName)) {
                              cameraStale = true;
                          }
                      }
                  }
              }
          }
      };
      this.observer = new ShortcutObserver(runtime.getContext(), statusListener);
  }

  /**
   * STARTED and STOPPED tie the receiver to the app's lifetime; SHOWN reloads only what has been
   * marked stale.
   */
  public final void onEventMainThread(AppStateEvent event) {
    switch (event.state) {
    case STARTED:
      registerPackageReceiver();
      break;
    case STOPPED:
      unregisterPackageReceiver();
      break;
    case SHOWN:
      if (topAppsStale) loadTopApps();
      if (cameraStale) loadCameraShortcut();
      break;
    default:
      break;
    }
  }

  /**
   * Codes 103, 107 and 109 only mark data stale for the next SHOWN event; 200 and 201 start or
   * stop the observer without touching the registered flag, and other codes are ignored.
   */
  public final void onEventMainThread(ShortcutSettingEvent event) {
    switch (event.code) {
    case 103:
      topAppsStale = true;
      break;

    case 107:
      topAppsStale = true;
      cameraStale = true;
      break;

    case 109:
      cameraStale = true;
      break;

    case 200:
      observer.startObserving();
      break;

    case 201:
      observer.stopObserving();
      break;
    }
  }

  /**
   * Reloads only when the current hour leaves the stored period, so ticks inside one period cost
   * only the period check.
   */
  public final void onEventMainThread(TimeTickEvent event) {
    if (event.intent == null) {
      return;
    }

    String action = event.intent.getAction();
    if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)
        || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(System.currentTimeMillis());
      DateUtil.TimePeriod period = hourPeriod;
      boolean change = false;
      if (period == null || !period.isHourContained(calendar.get(Calendar.HOUR_OF_DAY))) {
        calendar.setTimeInMillis(System.currentTimeMillis());
        hourPeriod = DateUtil.getTimePeriod(calendar.get(Calendar.HOUR_OF_DAY));
        change = true;
      }

      if (change) {
        loadTopApps();
      }
    }
  }
  
  private synchronized void registerPackageReceiver() {
    if (!registered) {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
      intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
      intentFilter.addDataScheme("package");
      this.context.registerReceiver(packageReceiver, intentFilter);
      observer.startObserving();
      registered = true;
    }
  }
  
  private synchronized void unregisterPackageReceiver() {
    if (registered) {
        this.context.unregisterReceiver(packageReceiver);
        observer.stopObserving();
        registered = false;
    }
  }
  
  /**
   * cancel(false) does not interrupt work already running, but a cancelled AsyncTask never gets
   * onPostExecute, so only the newest loader stores its result.
   */
  private synchronized void loadTopApps() {
      if (topAppsLoader != null) {
          topAppsLoader.cancel(false);
      }
      topAppsLoader = new TopAppsLoader();
      topAppsLoader.execute(new Void[0]);
  }
  
  private synchronized void loadCameraShortcut() {
      if (cameraLoader != null) {
          cameraLoader.cancel(false);
      }
      cameraLoader = new CameraShortcutLoader();
      cameraLoader.execute(new Void[0]);
  }

  /**
   * The fields are written in doInBackground and read in onPostExecute, which AsyncTask runs on
   * the main thread after the background work ends.
   */
  final class TopAppsLoader extends AsyncTask<Void, Void, Void> {
        private ShortcutSparseList<Shortcut> shortcuts;
        private Shortcut shortcut;
        
        // Fills up to five slots: stored apps first, then top apps, extra packages,
        // fallback intents and finally the built-in packages.
        @Override
        protected Void doInBackground(Void... params) {
          // The settings shortcut points at this app's own package, with a label and icon taken
          // from its resources; it is rebuilt on every load.
          Shortcut.ShortcutBuilder builder = new Shortcut.ShortcutBuilder(context);
          builder.packageName = context.getPackageName();
          String name =  context.getString(R.string.setting_shortcut_name);
          if (name != null) {
            builder.label = name.toString();
          }
          builder.icon = BitmapFactory.decodeResource(context.getResources(),
                  R.drawable.ic_lockscreen_file_setting);
          shortcut = builder.build();
          // Package names taken so far; every stage after the stored apps skips a package that is
          // already here, so no package fills two slots.
          Set<String> visitedEntries = new HashSet();
          shortcuts = new ShortcutSparseList();
          Shortcut temp = null;      
          SparseArray<AppInfo> topApps = AppInfoProvider.getAppInfos();
          // Stored apps keep their own slot index (0 to 4) through put; every later stage uses
          // append.
          for (int i = 0; i < 5; i++) {
              AppInfo app = topApps.get(i);
              if (app != null) {
                  builder = new Shortcut.ShortcutBuilder(context);
                  builder.packageName = app.packageName;
                  builder.activityName = app.activityName;
                  temp = builder.build();
                  if (temp != null) {
                      shortcuts.put(i, temp);
                      visitedEntries.add(temp.packageName);
                      }
              }
          }
          
          // For example, if only slots 0 and 3 were stored, size is 2 and up to three more
          // shortcuts are sought.
          if (shortcuts.size() < 5) {
              List<String> topPacks = TopAppsPreferences.getTopApps();
              // When the list is empty, falls back to the raw "top_apps" preference split on '|',
              // so "a|b" gives [a, b]; an empty string skips this stage.
              if (topPacks.size() == 0) {
                  String top = TopAppsPreferences.getPrefs().getString("top_apps", "");
                  if (TextUtils.isEmpty(top)) {
                      topPacks = null;
                  } else {
                      topPacks = Arrays.asList(top.split("\\|"));
                  }
              }
              
              if (topPacks != null && !topPacks.isEmpty()) {
                  Set<String> blackList = ShortcutBlacklist.getBlacklistSet();
                  int j = 0;
                  // Skips this app's own package and anything in the blacklist set, and stops as
                  // soon as five shortcuts are held.
                  for (int numPacks = topPacks.size(); j < numPacks && shortcuts.size() < 5; j++) {
                      String packName = (String)topPacks.get(j);
                      if (!packName.equals(AppShortcutManager.this.context.getPackageName())) {
                          if (blackList == null || !blackList.contains(packName)) {
                              builder = new Shortcut.ShortcutBuilder(AppShortcutManager.this.context);
                              builder.packageName = packName;
                              temp = builder.build();
                              if (temp != null && !visitedEntries.contains(temp.packageName)) {
                                  this.shortcuts.append(temp);
                                  visitedEntries.add(temp.packageName);
                              }
                          }
                      }
                  }
              }

              // The next candidates come from ShortcutBlacklist's list, appended in list order
              // with the same duplicate check.
              if (shortcuts.size() < 5) {
                  List<String> blackList = ShortcutBlacklist.getBlacklistList();
                  if (blackList != null && !blackList.isEmpty()) {
                      int j = 0;
                      for (int size = blackList.size(); j < size && shortcuts.size() < 5; j++) {
                          String pkgName = (String)blackList.get(j);
                          builder = new Shortcut.ShortcutBuilder(AppShortcutManager.this.context);
                          builder.packageName = pkgName;
                          temp = builder.build();
                          if (temp != null && !visitedEntries.contains(temp.packageName)) {
                              this.shortcuts.append(temp);
                              visitedEntries.add(temp.packageName);
                          }
                      }
                  }
                  
                  // Fallback intents are built without a package name, so the duplicate check uses
                  // whatever package the built shortcut reports.
                  if (shortcuts.size() < 5) {
                      int j = 0;
                      for (int size = fallbackIntents.size(); j < size && shortcuts.size() < 5; j++) {
                          Intent fallbackIntent = (Intent)fallbackIntents.get(j);
                          builder = new Shortcut.ShortcutBuilder(AppShortcutManager.this.context);
                          builder.intent = fallbackIntent;
                          temp = builder.build();
                          if (temp != null && !visitedEntries.contains(temp.packageName)) {
                              this.shortcuts.append(temp);
                              visitedEntries.add(temp.packageName);
                              }
                      }
            
                      // The last stage draws on ShortcutSettings' fallback packages, so fewer than
                      // five shortcuts are possible only when every source runs out.
                      if (this.shortcuts.size() < 5) {
                          List<String> builtin = ShortcutSettings.getFallbackPackages();
                          int k = 0;
                          for (int size = builtin.size(); k < size && this.shortcuts.size() < 5; k++) {
                              String pkgName = (String)builtin.get(k);
                              builder = new Shortcut.ShortcutBuilder(AppShortcutManager.this.context);
                              builder.packageName = pkgName;
                              temp = builder.build();
                              if (temp != null && !visitedEntries.contains(temp.packageName)) {
                                  this.shortcuts.append(temp);
                                  visitedEntries.add(temp.packageName);
                                  }
                          }
                      }
                  }
              }
          }
          return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
          // Copies the entries by position into a new list, so readers of the old list are not
          // affected by the swap.
          if (!isCancelled()) {
            List<Shortcut> value = new ArrayList();
            int i = 0;
            for (int size = shortcuts.size(); i < size; i++) {
              value.add(shortcuts.get(i));
            }
            // Stores the result before posting the event, so listeners read the new list; the
            // stale flag clears only here, so a cancelled load leaves the list stale.
            AppShortcutManager.this.shortcuts = value;
            AppShortcutManager.this.settingShortcut = shortcut;
            AppEventBus.getInstance().post(new ShortcutsLoadedEvent());
            topAppsStale = false;
          } 
      }
  }
  
  /**
   * Builds the camera shortcut from the package chosen in settings.
   */
  final class CameraShortcutLoader extends AsyncTask<Void, Void, Void> {
      private Shortcut shortcut;
      
      @Override
      protected Void doInBackground(Void... params) {
        Shortcut.ShortcutBuilder builder = new Shortcut.ShortcutBuilder(context);
        builder.packageName = ShortcutSettings.getCameraPackage();
        // For every other package, including null, the still-image camera intent is attached as
        // well.
        if (!TextUtils.equals(builder.packageName, "my.beautyCamera")) {
          builder.intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
        }
        this.shortcut = builder.build();
        return null;
      }
      
      @Override
      protected void onPostExecute(Void result) {
        // The camera shortcut is stored before the event is posted, and the stale flag clears only
        // on a load that was not cancelled.
        if (!isCancelled()) {
          cameraShortcut = shortcut;
          AppEventBus.getInstance().post(new CameraShortcutEvent());
          cameraStale = false;
        }
      }
  }
}
