/*
 * Keeps the keyguard's weather data current. onStart reloads the per-language cache and posts an
 * immediate PeriodicFetchTask on the main-thread handler; onStop removes it. fetchWeather sends
 * one request at a time, guarded by the loading flag, and only once a location is known. Event
 * handlers trigger fetches or cache reloads on date, hour, connectivity and location changes.
 * trimPastForecast aligns the hourly forecast to the current hour. The static accessors expose
 * private state and methods to callers outside the class.
 */
package com.brarofen.roshan.weather;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.roshan.application.KeyguardRuntime;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.global.util.DateUtil;
import com.brarofen.roshan.weather.data.CurrentWeather;
import com.brarofen.roshan.weather.data.WeatherData;
import com.brarofen.roshan.weather.data.WeatherItem;
import com.brarofen.userdata.data.NetworkData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import internal.AppLog;
import internal.CachedWeatherCallback;
import internal.DataSource;
import internal.DataStore;
import internal.KeyguardComponent;
import internal.LocationInfo;
import internal.LocationUpdateEvent;
import internal.NetworkStateEvent;
import internal.NetworkUtils;
import internal.PeriodicFetchTask;
import internal.TimeChangeEvent;
import internal.WeatherErrorListener;
import internal.WeatherRequest;
import internal.WeatherRequestFinishListener;
import internal.WeatherResponseListener;
import internal.WeatherStatusEvent;

public class WeatherManager extends KeyguardComponent {
  private final DataStore store;

  /**
   * Bound to the main looper, so the periodic task and everything it calls run on the main thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  private WeatherData weatherData;

  private LocationInfo location;
  private long lastFetchTime;
  private boolean loading;
  /**
   * The date string and hour of day from the last time check, compared against the current time in
   * the TimeChangeEvent handler.
   */
  private String lastDate;
  private int lastHour;
  /**
   * The connectivity state from the last connectivity event, so that only a change from
   * disconnected to connected triggers a fetch.
   */
  private boolean connected;

  public static WeatherData setWeatherData(WeatherManager manager, WeatherData data) {
    manager.weatherData = data;
    return data;
  }

  public static WeatherData filterForecast(WeatherData data) {
    return trimPastForecast(data);
  }

  public static void requestWeather(WeatherManager manager) {
    manager.fetchWeather();
  }

  public static boolean setLoading(WeatherManager manager, boolean loading) {
    manager.loading = loading;
    return loading;
  }

  public static Handler getHandler(WeatherManager manager) {
    return manager.handler;
  }

  public static Set getIconUrls(WeatherManager manager, WeatherData data) {
    return manager.collectIconUrls(data);
  }

  public static WeatherData getWeatherData(WeatherManager manager) {
    return manager.weatherData;
  }

  public static DataSource getDataSource(WeatherManager manager) {
    return manager.dataSource;
  }

  public static DataStore getStore(WeatherManager manager) {
    return manager.store;
  }

  public WeatherManager(KeyguardRuntime environment) {
    super(environment);
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(System.currentTimeMillis());
    // The baselines are taken at construction, so the first time event after startup triggers work
    // only if the date or hour has changed since then.
    lastDate = getTodayDate();
    lastHour = calendar.get(Calendar.HOUR_OF_DAY);
    connected = NetworkUtils.isConnected(context);
    store = environment.getDataStore();
  }

  /**
   * The output is only compared for equality with lastDate, so only the day boundary matters.
   */
  private static String getTodayDate() {
    Date date = new Date();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    return dateFormat.format(date);
  }

  /**
   * In the shown code these values only label log messages.
   */
  public enum TriggerSource {
    APP_START,
    KEYGUARD_START,
    NETWORK_CONNECTED,
    WEATHER_EXPIRED
  }

  @Override
  protected void onStart() {
    // Dropping the in-memory data means a LocationUpdateEvent will fetch again until data is set
    // anew.
    weatherData = null;
    loadCachedWeather();
    schedulePeriodicFetch(TriggerSource.KEYGUARD_START, 0);
  }

  @Override
  protected void onStop() {
    stopPeriodicFetch(TriggerSource.KEYGUARD_START);
  }

  private void loadCachedWeather() {
    // The cache key includes the device language, so a language change reads a different cache
    // entry.
    dataSource.getCache().load("weather_" + Locale.getDefault().getLanguage(),
        WeatherData.class, new CachedWeatherCallback(this));
  }

  private Runnable periodicFetchTask = new PeriodicFetchTask(this);

  /**
   * Removing the task first keeps at most one pending instance. Reposting with delay 0 replaces
   * any later scheduled run.
   */
  private void schedulePeriodicFetch(TriggerSource source, long delayTime) {
    AppLog.log("WeatherManager", "schedulePeriodicFetch with " + delayTime +
        " delay by " + source.name());
    handler.removeCallbacks(periodicFetchTask);
    handler.postDelayed(periodicFetchTask, delayTime);
  }

  private void stopPeriodicFetch(TriggerSource source) {
    AppLog.log("WeatherManager", "stopPeriodicFetch by " + source.name());
    handler.removeCallbacks(periodicFetchTask);
  }

  private final static long MAX_FORECAST_DAYS = 2;
  private final static long API_VERSION = 1;

  private void fetchWeather() {
    // Once set true below, loading stays true until setLoading(manager, false) is called; until
    // then every further call returns at once.
    if (location == null || loading) {
      return;
    }

    loading = true;
    // Records when the request starts, not when it finishes; the WeatherStatusEvent handler
    // measures its interval from this time.
    lastFetchTime = System.currentTimeMillis();
    String language = Locale.getDefault().getLanguage();
    Map<String, String> params = new HashMap<String, String>();
    params.put("latitude", String.valueOf(location.latitude));
    params.put("longitude", String.valueOf(location.longitude));
    params.put("coordinateType", location.coordinateType.name());
    params.put("language", language);
    params.put("vc", String.valueOf(SystemUtil.getVersionCode(RoshanApplication.getAppContext())));
    params.put("forecastDayCount", String.valueOf(MAX_FORECAST_DAYS));
    params.put("apiVersion", String.valueOf(API_VERSION));
    // The release value of the data already held is sent only when such data exists.
    if (weatherData != null) {
      params.put("dateRelease", String.valueOf(weatherData.dateRelease));
    }
    WeatherRequest<WeatherData> request = new WeatherRequest<WeatherData>(0,
        "http://weather.example/api/v1/weather", params,
        new WeatherResponseListener(WeatherManager.this),
        new WeatherErrorListener(WeatherManager.this, language),
        new WeatherRequestFinishListener(WeatherManager.this));
    request.submit();
  }

  public void onEventMainThread(TimeChangeEvent event) {
    String todayDate = getTodayDate();
    // Fetches right away on a new day only if there is no data or no detail for today; existing
    // data that still covers today is kept.
    if (!todayDate.equals(lastDate) && (weatherData == null
        || weatherData.getTodayDetailWeather() == null)) {
      schedulePeriodicFetch(TriggerSource.WEATHER_EXPIRED, 0);
    }
    lastDate = todayDate;

    // Reloads the cache once per hour change. For example, at 23:59 to 00:00 both the date branch
    // and this branch can run.
    Calendar calendar = Calendar.getInstance();
    int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
    if (currentHour != lastHour) {
      loadCachedWeather();
      lastHour = currentHour;
    }
  }

  public void onEventMainThread(NetworkStateEvent event) {
    // Ignores network events from any other source, and fetches only on a change from disconnected
    // to connected.
    if (NetworkData.Source.CONNECTIVITY_CHANGED == event.data.source) {
      boolean newConnected = NetworkUtils.isConnected(context);
      if (newConnected && !connected) {
        schedulePeriodicFetch(TriggerSource.NETWORK_CONNECTED, 0);
      }
      connected = newConnected;
    }
  }

  public void onEventMainThread(LocationUpdateEvent event) {
    AppLog.log("WeatherManager", "LocationUpdateEvent received");
    location = event.location;
    // With data already present, the new location is only stored and is used by the next fetch.
    if (weatherData == null) {
      fetchWeather();
    }
  }

  public void onEventMainThread(WeatherStatusEvent event) {
    switch (event.code) {
      case 200:
        // Refetches on code 200 only if more than 600000 ms have passed since the last fetch
        // started.
        if (System.currentTimeMillis() - lastFetchTime > 600000L) {
          fetchWeather();
        }
        break;
      default:
        break;
    }
  }

  // Fills in each item's hour and drops the items before the current hour.
  private static WeatherData trimPastForecast(WeatherData data) {
    // Changes the data in place and returns the same object; a missing current weather or hourly
    // list leaves it unchanged.
    if (data.currentWeather == null || data.currentWeather.hourForecast == null) {
      return data;
    }
    List<CurrentWeather.HourForecastItem> hourForecastItems =
        data.currentWeather.hourForecast;
    int startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    int startIndex = 0;
    for (int i = 0; i < hourForecastItems.size(); i++) {
      CurrentWeather.HourForecastItem hourForecast = hourForecastItems.get(i);
      // A zero timestamp leaves the item's existing hour as it is.
      if (hourForecast.timestamp != 0) {
        hourForecast.hour = Integer.parseInt(DateUtil.formatHour(hourForecast.timestamp, true));
      }
      // The last matching index wins, and if no hour matches, startIndex stays 0 and the whole
      // list is kept. For example, at hour 14 the hours [12,13,14,15] give index 2 and the list
      // [14,15].
      if (hourForecast.hour == startHour) {
        startIndex = i;
      }
    }
    // subList returns a view backed by the original list, not a copy.
    data.currentWeather.hourForecast = hourForecastItems.subList(startIndex, hourForecastItems.size());

    return data;
  }

  /**
   * Gathers the distinct non-empty icon URLs from the current weather, hourly items, sunrise,
   * sunset and the day list. If the day list is null, it returns an empty set even when the
   * current weather has icons.
   */
  private Set<String> collectIconUrls(WeatherData weatherData) {
    Set<String> urls = new HashSet<String>();
    if (weatherData == null || weatherData.currentWeather == null ||
        weatherData.weatherList == null) {
      return urls;
    }

    String currentIconUrl = weatherData.currentWeather.iconUrl;
    if (!TextUtils.isEmpty(currentIconUrl)) {
      urls.add(currentIconUrl);
    }

    List<CurrentWeather.HourForecastItem> hourForecastItems = weatherData.currentWeather.hourForecast;
    if (hourForecastItems != null) {
      for (CurrentWeather.HourForecastItem item : hourForecastItems) {
        String hourForecastIconUrl = item.iconUrl;
        if (!TextUtils.isEmpty(hourForecastIconUrl)) {
          urls.add(hourForecastIconUrl);
        }
      }
    }

    CurrentWeather.SunRiseSet sunRiseSet = weatherData.currentWeather.sunrise;
    if (sunRiseSet != null && !TextUtils.isEmpty(sunRiseSet.iconUrl)) {
      urls.add(sunRiseSet.iconUrl);
    }
    sunRiseSet = weatherData.currentWeather.sunset;
    if (sunRiseSet != null && !TextUtils.isEmpty(sunRiseSet.iconUrl)) {
      urls.add(sunRiseSet.iconUrl);
    }

    for (WeatherItem weatherItem : weatherData.weatherList) {
      String weatherItemIconUrl = weatherItem.iconUrl;
      if (!TextUtils.isEmpty(weatherItemIconUrl)) {
        urls.add(weatherItemIconUrl);
      }
    }

    return urls;
  }

}
