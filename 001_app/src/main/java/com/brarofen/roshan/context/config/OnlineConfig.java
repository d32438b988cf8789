/*
 * Loads, fetches and stores online configuration lists keyed by configuration name. Reads go
 * through a per-name SharedPreferences cache, fall back to a bundled default file, and are parsed
 * with the entry's TypeToken. Requests post each name with its locally stored version, and the
 * private save methods write the returned version and JSON items back under that name. A
 * single-thread executor runs fetch tasks, and static accessors let other classes reach the
 * main-thread handler, the listener list and the save methods of a given instance.
 */
package com.brarofen.roshan.context.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.notification.NotifyFilter;
import com.brarofen.roshan.context.config.item.AppConfigItem;
import com.brarofen.roshan.context.config.item.OnlineConfigItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.ConfigFileReader;
import app.core.ConfigFetchTask;
import app.core.ConfigListCallback;
import app.core.StringIntMapToken;
import app.core.ItemsChangeListener;
import app.core.OnlineAppConfigListToken;
import app.core.RecommendAppResultToken;
import app.core.RecommendAppCallback;
import app.core.QueryItemListToken;
import app.core.ConfigResultListToken;
import app.core.ConfigResultListCallback;
import app.core.ConfigAppListToken;
import app.core.OnlineQueryItemListToken;
import app.core.OnlineConfigResultListToken;
import app.core.UrlParamsRequest;
import app.core.TextApiRequest;
import app.core.ApiContext;
import app.core.ApiRequest;
import app.core.PackageChecker;
import app.core.NamedSharedPreferences;

public class OnlineConfig {
  /**
   * One SharedPreferences per config name, created on first use by getPrefs and guarded by
   * synchronizing on this map.
   */
  private final Map<String, SharedPreferences> prefsCache = new HashMap<String, SharedPreferences>();
  private final Gson gson = new Gson();
  private final List<InputListener> listeners = new ArrayList<InputListener>();
  /**
   * Runs fetchItems tasks one at a time, in submission order.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  /**
   * Bound to the main looper; other classes reach it through getHandler.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Context context;

  public OnlineConfig(Context context) {
    this.context = context;
  }

  public void addListener(InputListener listener) {
    listeners.add(listener);
  }

  public void removeListener(InputListener listener) {
    listeners.remove(listener);
  }

  /**
   * Returns the list stored under "items" for the entry's name if it parses, and does not call the
   * callback on that path. If nothing is stored or parsing throws, it reads the default config
   * file named after the entry, parses it, passes the list to the callback and returns it. It
   * returns null when both sources are empty or the file fails to parse.
   */
  public <T extends OnlineConfigItem> List<T> getItems(Entry<T> input, ItemListCallback<T> callback) {
    String itemsJson = getPrefs(input.getConfigName()).getString("items", "");
    if (!TextUtils.isEmpty(itemsJson)) {
      try {
        // Both JsonSyntaxException and any other RuntimeException are caught, so a bad stored
        // value falls through to the default file instead of reaching the caller.
        return (List<T>) gson.fromJson(itemsJson, input.getTypeToken().getType());
      } catch (JsonSyntaxException e) {
        e.printStackTrace();
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
    }

    //      如果SP中未读到，则读取默认配置，并通过回调返回配置信息对象。
    itemsJson = ConfigFileReader.readConfigFile(input.getConfigName(), context);
    if (!TextUtils.isEmpty(itemsJson)) {
      try {
        // Only JsonSyntaxException is caught here, so other runtime errors from parsing the
        // default file reach the caller.
        List<T> items = gson.fromJson(itemsJson, input.getTypeToken().getType());
        if (callback != null) {
          callback.onItems(items);
        }
        return items;
      } catch (JsonSyntaxException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  public <T extends OnlineConfigItem> List<T> getItems(Entry<T> input) {
    // With a null callback, a read from the default file returns the list without notifying
    // anyone.
    return getItems(input, (ItemListCallback<T>) null);
  }

  public <T extends OnlineConfigItem> void fetchItems(Entry<T> input, ItemsCallback<T> callback, ItemListCallback<T> listCallback) {
    // The task receives this instance and both callbacks; because the executor has a single
    // thread, fetches never overlap.
    executor.execute(new ConfigFetchTask(this, input, listCallback, callback));
  }

  public <T extends OnlineConfigItem> void fetchItems(Entry<T> input, ItemsCallback<T> callback) {
    fetchItems(input, callback, null);
  }

  //  从server拉取推荐信息
  public void fetchCharts(ApiContext apiContext) {
    String settingsUrl = "https://lockscreen.example/api/v1/charts";
    int version;
    String channel = RoshanApplication.getProcessInfo().getManufacturer();
    Map<String, String> vars = new HashMap<String, String>();
    // The three listed channel names read the oversea charts' stored version, and every other
    // channel, including null, reads the domestic one; a channel with nothing stored sends version
    // "0".
    if (TextUtils.equals(channel, "suoping_googleplay_market") || TextUtils.equals(channel, "suoping_UC_market") || TextUtils.equals(channel, "suoping_1mobile_market")) {
      version = getPrefs(Entry.AdsApp.OVERSEA_ADS_APPS.getConfigName()).getInt("version", 0);
    } else {
      version = getPrefs(Entry.AdsApp.DOMESTIC_ADS_APPS.getConfigName()).getInt("version", 0);
        }
    // Concatenating with "" turns the int into its decimal string.
    vars.put("version", "" + version);
    vars.put("channelName", RoshanApplication.getProcessInfo().getManufacturer());
    ApiRequest request = new UrlParamsRequest<RecommendAppResult>(0, settingsUrl, vars, apiContext, new RecommendAppResultToken(this), new RecommendAppCallback(this), null);
    request.start();
  }

  /**
   * Posts one request covering twelve entries, each with its stored version; AppConfig, both
   * AdsApp entries and the easter-egg gallery are left out.
   */
  public void fetchAllConfigs(ApiContext apiContext) {
    postSettings(apiContext,
                 Entry.App.BLACK_APPS,
                 Entry.App.WHITE_APPS,
                 Entry.App.MUSIC_REMOTE_CONTROL_APPS,
                 Entry.Activity.ALARM_CLOCK_ACTIVITIES,
                 Entry.NotificationFilter.NOTIFICATION_FILTERS,
                 Entry.Wallpaper.WALLPAPERS,
                 Entry.MusicParser.MUSIC_PLAYER_PARSERS,
                 Entry.Switcher.SNAP_SWITCHER,
                 Entry.DataRule.NOTIFICATION_RULES,
                 Entry.DataRule.CALENDAR_RULE,
                 Entry.UserDataConfig.USER_DATA_CONFIG,
                 Entry.Scene.SCENE_CATEGORIES
                 );
  }

  public void postSettings(ApiContext apiContext, Entry... inputs) {
    // Null or empty input sends nothing.
    if (inputs == null || inputs.length == 0) {
      return;
    }
    List<OnlineConfigQueryItem> queryItems = new ArrayList<OnlineConfigQueryItem>();
    for (Entry input : inputs) {
      // Each query carries the entry's name and the version stored for it, which is 0 when nothing
      // has been saved yet.
      queryItems.add(newQueryItem(input));
    }
    String settingsUrl = "https://lockscreen.example/api/v1/settings";
    Map<String, String> postParamsMap = new HashMap<String, String>();
    // The queries are sent together as one JSON array in the "inputs" form field.
    postParamsMap.put("inputs", new Gson().toJson(queryItems, new OnlineQueryItemListToken(this).getType()));
    ApiRequest request = new UrlParamsRequest<List<OnlineConfigResult>>(1, settingsUrl, postParamsMap, apiContext, new ConfigResultListToken(this), new ConfigResultListCallback(this), null);
    request.setShouldCache(false);
    request.start();
  }

  /**
   * Builds a map of stored app configs keyed by package name, then queries, each with version 0,
   * only launcher packages missing from it. For example, with launchers A and B where A is already
   * stored, only B is sent. If every package is stored, an empty array is still posted.
   */
  public void fetchAppConfigs(ApiContext apiContext, ItemListCallback<AppConfigItem> callback) {
    Map<String, AppConfigItem> appConfigMap = new HashMap<String, AppConfigItem>();
    String itemsJson = getPrefs(Entry.AppConfig.APP_CONFIGS.getConfigName()).getString("items", "");
    if (!TextUtils.isEmpty(itemsJson)) {
      try {
        List<AppConfigItem> localAppConfigItems = new Gson().fromJson(itemsJson, new ConfigAppListToken(this).getType());
        if (localAppConfigItems != null) {
          for (AppConfigItem appConfigItem : localAppConfigItems) {
            appConfigMap.put(appConfigItem.packageName, appConfigItem);
          }
        }
      } catch (JsonSyntaxException e) {
        e.printStackTrace();
      }
    }
    List<OnlineConfigQueryItem> queryItems = new ArrayList<OnlineConfigQueryItem>();
    for (final String packageName : PackageChecker.getLauncherPackages()) {
      if (!appConfigMap.containsKey(packageName)) {
        queryItems.add(new OnlineConfigQueryItem(packageName, 0));
      }
    }
    String settingsUrl = "https://lockscreen.example/api/v1/settings";
    Map<String, String> postParamsMap = new HashMap<String, String>();
    postParamsMap.put("inputs", new Gson().toJson(queryItems, new QueryItemListToken(this).getType()));
    ApiRequest request = new UrlParamsRequest<List<OnlineConfigResult>>(1, settingsUrl, postParamsMap, apiContext, new OnlineConfigResultListToken(this), new ConfigListCallback(this, callback), null);
    request.setShouldCache(false);
    request.start();
  }

  /**
   * Reports, for each launcher package, 1 if notifyFilter enables it and 0 otherwise, as one JSON
   * object in the "data" field; no response handlers are attached.
   */
  public void postNotificationRecords(ApiContext apiContext, NotifyFilter notifyFilter) {
    List<String> launcherPackageNames = PackageChecker.getLauncherPackages();
    Map<String, Integer> records = new HashMap<String, Integer>();
    for (String packageName : launcherPackageNames) {
      if (notifyFilter.isAppEnable(packageName)) {
        records.put(packageName, 1);
      } else {
        records.put(packageName, 0);
      }
    }

    String json = new Gson().toJson(records, new StringIntMapToken(this).getType());

    String url = "https://lockscreen.example/api/v1/record/notification";
    Map<String, String> params = new HashMap<String, String>();
    params.put("data", json);

    new TextApiRequest(1, url, params, apiContext, null, null).start();
  }

  /**
   * Creates at most one preferences object per name and registers an ItemsChangeListener only when
   * it is created, so the listener is attached once per name. Synchronizing keeps two threads from
   * creating and registering it twice.
   */
  private SharedPreferences getPrefs(String configName) {
    synchronized (prefsCache) {
      SharedPreferences prefs = prefsCache.get(configName);
      if (prefs == null) {
        prefs = new NamedSharedPreferences(context, configName);
        prefs.registerOnSharedPreferenceChangeListener(new ItemsChangeListener(this, configName));
        prefsCache.put(configName, prefs);
      }
      return prefs;
    }
  }

  /**
   * Merges server results into the stored configs. Existing items are loaded by package name, then
   * each parsed result replaces or adds its package, and the whole map is written back. The
   * callback gets only the newly parsed items; for example, stored A and B plus a result for B
   * store A and the new B, and call back with just B.
   */
  private void saveAppConfigResults(List<OnlineConfigResult> onlineConfigResults, ItemListCallback<AppConfigItem> callback) {
    Map<String, AppConfigItem> appConfigMap = new HashMap<String, AppConfigItem>();
    String itemsJson = getPrefs(Entry.AppConfig.APP_CONFIGS.getConfigName()).getString("items", "");
    if (!TextUtils.isEmpty(itemsJson)) {
      try {
        List<AppConfigItem> localAppConfigItems = new Gson().fromJson(itemsJson, new OnlineAppConfigListToken(this).getType());
        if (localAppConfigItems != null) {
          for (AppConfigItem appConfigItem : localAppConfigItems) {
            appConfigMap.put(appConfigItem.packageName, appConfigItem);
          }
        }
      } catch (JsonSyntaxException e) {
        e.printStackTrace();
      }
    }
    List<AppConfigItem> newAppConfigItems = new ArrayList<AppConfigItem>();
    for (OnlineConfigResult onlineConfigResult : onlineConfigResults) {
      AppConfigItem appConfigItem = parseAppConfig(onlineConfigResult);
      appConfigMap.put(appConfigItem.packageName, appConfigItem);
      newAppConfigItems.add(appConfigItem);
    }
    SharedPreferences prefs = getPrefs(Entry.AppConfig.APP_CONFIGS.getConfigName());
    SharedPreferences.Editor editor = prefs.edit();
    // Stored order follows HashMap iteration, not arrival order.
    itemsJson = gson.toJson(appConfigMap.values());
    editor.putString("items", itemsJson);
    editor.apply();
    if (callback != null) {
      callback.onItems(newAppConfigItems);
    }
  }

  private void saveOnlineResults(List<OnlineConfigResult> onlineConfigResults) {
    for (OnlineConfigResult onlineConfigResult : onlineConfigResults) {
      // Each result's input selects the preferences to write, so one response can update many
      // entries; the version stored here is what newQueryItem sends next time.
      SharedPreferences prefs = getPrefs(onlineConfigResult.input);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt("version", onlineConfigResult.version);
      // Written as a raw list of maps; getItems later parses it with the entry's own token.
      editor.putString("items", gson.toJson(onlineConfigResult.output, List.class));
      editor.apply();
    }
  }

  private void saveRecommendResult(RecommendAppResult recommendAppResult) {
    Gson gson = new Gson();
    // fetchCharts reads its next version from the AdsApp names, so only results whose chartsName
    // equals one of those names advance that version.
    SharedPreferences prefs = getPrefs(recommendAppResult.chartsName);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("version", recommendAppResult.version);
      editor.putString("items", gson.toJson(recommendAppResult.output, List.class));
    editor.apply();
  }

  /**
   * These static accessors expose a given instance's handler, listeners and private save methods
   * to other classes.
   */
  public static Handler getHandler(OnlineConfig config) {
    return config.handler;
  }

  public static List<InputListener> getListeners(OnlineConfig config) {
    return config.listeners;
  }

  public static void saveAppConfigResults(OnlineConfig config, List<OnlineConfigResult> onlineConfigResults, ItemListCallback<AppConfigItem> callback) {
    config.saveAppConfigResults(onlineConfigResults, callback);
  }

  public static void saveOnlineResults(OnlineConfig config, List<OnlineConfigResult> onlineConfigResults) {
    config.saveOnlineResults(onlineConfigResults);
  }

  public static void saveRecommendApps(OnlineConfig config, RecommendAppResult recommendAppResult) {
    config.saveRecommendResult(recommendAppResult);
  }

  /**
   * The stored version is 0 when the entry has never been saved.
   */
  private OnlineConfigQueryItem newQueryItem(Entry input) {
    return new OnlineConfigQueryItem(input.getConfigName(), getPrefs(input.getConfigName()).getInt("version", 0));
  }

  /**
   * Reads only the first output map and expects it to hold both flags as Boolean values; the
   * result's input becomes the package name.
   */
  private static AppConfigItem parseAppConfig(OnlineConfigResult onlineConfigResult) {
    String packageName = onlineConfigResult.input;
    int version = onlineConfigResult.version;
    Map<String, Object> output = onlineConfigResult.output.get(0);
    boolean normalNotification = (Boolean) output.get("normalNotification");
    boolean ongoingNotification = (Boolean) output.get("ongoingNotification");
    return new AppConfigItem(packageName, version, normalNotification, ongoingNotification);
  }

  /**
   * Receives a configuration name; other classes reach the registered listeners through
   * getListeners.
   */
  public interface InputListener {
    void onInput(String input);
  }

  /**
   * ItemsCallback and ItemListCallback have the same shape; fetchItems takes one of each.
   */
  public interface ItemsCallback<T extends OnlineConfigItem> {
    void onItems(List<T> items);
  }

  public interface ItemListCallback<T extends OnlineConfigItem> {
    void onItems(List<T> items);
  }

  /**
   * The constructors of RecommendAppResult and OnlineConfigResult are private, so instances come
   * from Gson parsing responses, which can use a private no-argument constructor.
   */
  public static class RecommendAppResult implements Serializable {
    private static final long serialVersionUID = -4140069909561087440L;
    public String chartsName;
    public int version;
    public List<Map<String, String>> output;

    private RecommendAppResult() {}
  }

  public static class OnlineConfigResult implements Serializable {
    private static final long serialVersionUID = 8128151083420471215L;
    public String input;
    public int version;
    public List<Map<String, Object>> output;

    private OnlineConfigResult() {}
  }

  /**
   * Gson serializes these into the "inputs" array: a config name or package name together with the
   * version known locally.
   */
  public static class OnlineConfigQueryItem implements Serializable {
    private static final long serialVersionUID = -4165657755970077661L;
    public String input;
    public int version;

    public OnlineConfigQueryItem(String input, int version) {
      this.input = input;
      this.version = version;
    }
  }
}
