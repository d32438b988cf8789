/*
 * Reads, caches and refreshes remote config lists keyed by Entry constants. Each list lives in its
 * own SharedPreferences wrapper, cached per config name, which holds an "items" JSON string and a
 * "version" int. Reads parse that JSON with one shared Gson and fall back to bundled defaults.
 * Refresh and other asynchronous work is queued on a single-thread executor, so tasks run one at a
 * time in submission order, and a main-looper Handler is kept for posting to the main thread.
 * Static accessors at the end hand private state and methods to outside code, taking the instance
 * as an explicit argument.
 */
package com.brarofen.roshan.storage.config.online;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.storage.config.online.item.AppConfigItem;
import com.brarofen.roshan.storage.config.online.item.OnlineConfigItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.ForceRefreshTask;
import common.FetchRemoteRecommendTask;
import common.FetchAppConfigTask;
import common.FetchDefaultsTask;
import common.ConfigPreferenceChangeListener;
import common.ApplyOnlineResultsTask;
import common.ApplyAppResultsTask;
import common.ApplyRecommendResultTask;
import common.FetchItemsTask;
import common.PrefsWrapper;
import common.ConfigStore;
import common.NetworkUtils;
import common.DefaultConfigProvider;

/**
 * This class is the interface to get online config list.
 */
public class OnlineConfig {

  /**
   * Holder for one online result: the config name it answers, its version and the raw output maps.
   */
  public static class OnlineConfigResult implements Serializable {
    private static final long serialVersionUID = 8128151083420471215L;
    public String input;
    public int version;
    public List<Map<String, Object>> output;

    private OnlineConfigResult() {
    }
  }

  public static class RecommendAppResult implements Serializable {
    private static final long serialVersionUID = -4140069909561087440L;
    public String chartsName;
    public int version;
    public List<Map<String, String>> output;

    private RecommendAppResult() {
    }
  }

  /**
   * Query sent per config: its name and the locally stored version, which is 0 when none has been
   * stored.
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

  private final ConfigStore updateStore;

  public OnlineConfig(ConfigStore updateStore) {
    this.updateStore = updateStore;
  }

  /**
   * Reads synchronously on the calling thread; a fresh loader is created for each call.
   */
  public <T extends OnlineConfigItem> List<T> getItems(Entry<T> t) {
    ConfigItemLoader<T> loader = new ConfigItemLoader<T>();
    return loader.getItems(t);
  }

  public <T extends OnlineConfigItem> void fetchItems(Entry<T> t, ItemsCallback<T> callback) {
    ConfigItemLoader<T> loader = new ConfigItemLoader<T>();
    loader.fetchItemsAsync(t, callback);
  }

  public void refreshIfNeeded() {
    long lastUpdatTime = updateStore.getOnlineConfigUpdateTime();
    long now = System.currentTimeMillis();
    long gap = now - lastUpdatTime;
    // A stored time later than now (a negative gap) triggers a refresh regardless of network.
    // Otherwise the wait is 12 hours: last update at 08:00 and now 19:00 gives 11 h and no
    // refresh, while at 20:00 it refreshes if the network is up.
    if (gap < 0 || (gap >= UPDATE_INTERVAL && NetworkUtils.isNetworkAvailable(RoshanApplication.getAppContext()))) {
      fetchRemoteRecommend();
      fetchAppConfig();
      fetchDefaults();
      // The time is stamped once the three tasks are queued, not when they finish, so a failed
      // fetch still waits out the next interval.
      updateStore.setOnlineConfigUpdateTime(System.currentTimeMillis());
    }
  }

  public void forceRefresh() {
    executor.execute(new ForceRefreshTask(this));
  }

  private void fetchRemoteRecommend() {
    executor.execute(new FetchRemoteRecommendTask(this));
  }

  private OnlineConfigQueryItem queryItem(Entry entry) {
    SharedPreferences prefs = getPreferences(entry.getConfigName());
    int version = prefs.getInt("version", 0);
    OnlineConfigQueryItem queryItem = new OnlineConfigQueryItem(entry.getConfigName(), version);
    return queryItem;
  }

  private void fetchAppConfig() {
    executor.execute(new FetchAppConfigTask(this));
  }

  private void fetchDefaults() {
    executor.execute(new FetchDefaultsTask(this));
  }

  private SharedPreferences getPreferences(String key) {
    // Guarded so that two threads cannot each create and register a wrapper for the same key.
    synchronized (sharedPreferencesMap) {
      SharedPreferences prefs = sharedPreferencesMap.get(key);
      if (prefs != null) {
        return prefs;
      }
      prefs = new PrefsWrapper(RoshanApplication.getAppContext(), key);
      // The listener is registered only when the wrapper is first created, so each key gets
      // exactly one.
      prefs.registerOnSharedPreferenceChangeListener(new ConfigPreferenceChangeListener(this, key));
      sharedPreferencesMap.put(key, prefs);
      return prefs;
    }
  }

  private static AppConfigItem buildAppConfigItem(OnlineConfigResult result) {
    String input = result.input;
    int version = result.version;
    // Reads only the first output map and expects Boolean values under both keys.
    boolean normalNotification = (Boolean) result.output.get(0).get("normalNotification");
    boolean ongoingNotification = (Boolean) result.output.get(0).get("ongoingNotification");
    AppConfigItem item = new AppConfigItem(input, version, normalNotification, ongoingNotification);
    return item;
  }

  private void applyOnlineResultsAsync(List<OnlineConfigResult> results) {
    executor.execute(new ApplyOnlineResultsTask(this, results));
  }

  private void applyAppResultsAsync(List<OnlineConfigResult> results) {
    executor.execute(new ApplyAppResultsTask(this, results));
  }

  private void applyRecommendResultAsync(RecommendAppResult result) {
    executor.execute(new ApplyRecommendResultTask(this, result));
  }

  private final Map<String, SharedPreferences> sharedPreferencesMap =
      new HashMap<String, SharedPreferences>();

  private final Gson gson = new Gson();

  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * 12 h = 12*60*60*1000 = 43,200,000 ms.
   */
  private static final long UPDATE_INTERVAL = 12 * 60 * 60 * 1000;

  public interface DefaultConfigInterceptor<T extends OnlineConfigItem> {
    void intercept(List<T> items);
  }

  public class ConfigItemLoader<T extends OnlineConfigItem> {

    private ConfigItemLoader() {
    }

    /**
     * Queues a FetchItemsTask on the shared executor instead of reading on the caller's thread.
     */
    final void fetchItemsAsync(Entry<T> t, ItemsCallback<T> callback) {
      executor.execute(new FetchItemsTask(this, t, callback));
    }

    final List<T> getItems(Entry<T> t) {
      return readItems(t);
    }

    private List<T> readItems(Entry<T> t) {
      // Stored JSON takes priority; an empty string means nothing has been saved yet.
      String src = getPreferences(t.getConfigName()).getString("items", "");
      if (!TextUtils.isEmpty(src)) {
        try {
          List<T> items = gson.<List<T>> fromJson(src, t.getTypeToken().getType());
          return items;
        } catch (JsonSyntaxException e) {
          // Malformed stored JSON is logged, and the bundled default is tried instead.
          e.printStackTrace();
        }
      }
      String defaultStr = DefaultConfigProvider.getDefaultConfig(t.getConfigName());
      if (!TextUtils.isEmpty(defaultStr)) {
        try {
          List<T> items = gson.<List<T>> fromJson(defaultStr, t.getTypeToken().getType());
          DefaultConfigInterceptor<T> interceptor = t.getDefaultConfigInterceptor();
          if (interceptor != null) {
            // The interceptor runs on the default list only, never on stored items.
            interceptor.intercept(items);
          }
          return items;
        } catch (JsonSyntaxException e) {
          e.printStackTrace();
        }
      }
      // Returns null when neither stored nor default data parses, so callers must handle a null
      // list.
      return null;
    }
  }

  public interface ItemsCallback<T extends OnlineConfigItem> {
    void onItemsLoaded(List<T> items);
  }

  public static Gson getGson(OnlineConfig config) {
    return config.gson;
  }
  public static SharedPreferences getPreferences(OnlineConfig config, String key) {
    return config.getPreferences(key);
  }
  public static OnlineConfigQueryItem getQueryItem(OnlineConfig config, Entry entry) {
    return config.queryItem(entry);
  }
  public static void applyRecommendResult(OnlineConfig config, RecommendAppResult result) {
    config.applyRecommendResultAsync(result);
  }
  public static void applyOnlineResults(OnlineConfig config, List results) {
    config.applyOnlineResultsAsync(results);
  }
  public static void applyAppResults(OnlineConfig config, List results) {
    config.applyAppResultsAsync(results);
  }
  public static Handler getMainHandler(OnlineConfig config) {
    return config.mainHandler;
  }
  /**
   * Exposes the private read path, with the same stored-then-default fallback.
   */
  public static List readItemsStatic(ConfigItemLoader loader, Entry entry) {
    return loader.readItems(entry);
  }
  public static ConfigStore getUpdateStore(OnlineConfig config) {
    return config.updateStore;
  }
  public static AppConfigItem toAppConfigItem(OnlineConfigResult result) {
    return OnlineConfig.buildAppConfigItem(result);
  }
}
