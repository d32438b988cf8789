/*
 * Fetches weather for the last known location on a background task and caches the result as JSON
 * in shared preferences, keyed by language. A second background task reloads that JSON, trims the
 * hourly forecast to the current hour, and waits for the icon files before publishing the result
 * on the main thread. The fetch never sets the in-memory weather itself; it only triggers a cache
 * load, and the loader's onPostExecute is where weather changes. Fetches are triggered by module
 * start, reconnecting to the network, a date change with no detail for today, location updates,
 * and event code 200. The main thread and worker threads share the fetching flag, lastFetchTime,
 * location and weather.
 */
package com.brarofen.roshan.lbs.weather;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brarofen.download.rpc.DownloadConstants;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.application.RoshanRuntime;
import com.brarofen.roshan.download.DownloadInfo;
import com.brarofen.roshan.global.util.DateUtil;
import com.brarofen.roshan.global.util.ThreadPool;
import com.brarofen.roshan.lbs.weather.data.CurrentWeather;
import com.brarofen.roshan.lbs.weather.data.WeatherItem;
import com.brarofen.roshan.lbs.weather.data.WeatherResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import app.model.NetRequest;
import app.model.EventCenter;
import app.model.NetworkService;
import app.model.RuntimeModule;
import app.model.LocationInfo;
import app.model.BroadcastEvent;
import app.model.LocationEvent;
import app.model.DownloadInfoWrapper;
import app.model.DownloadTaskFinder;
import app.core.NetworkUtil;
import app.model.DownloadCallback;
import app.model.PrefsUtil;
import app.model.ServiceContainer;
import app.model.EventMessage;
import app.model.WeatherUpdatedEvent;
import app.model.DownloadTask;
import app.model.TaskRunner;
import app.model.DownloadStartTask;
import app.model.WeatherRefreshRunnable;
import app.model.WeatherStartRunnable;
import app.model.WeatherResultTypeToken;
import app.model.IconDownloadCallback;
import app.model.IconFileUtil;
import app.model.WeatherRequest;
import app.model.WeatherRequestParams;

public final class WeatherManager
  extends RuntimeModule
{
  /**
   * Set after a fetch task is queued and cleared in its onPostExecute; while true, refreshWeather
   * returns without starting another fetch.
   */
  boolean fetching;
  /**
   * Written on the worker thread just before the network request, and only when a network is
   * connected; event code 200 compares against it.
   */
  long lastFetchTime;
  /**
   * Null until the first LocationEvent, and refreshWeather does nothing while it is null.
   */
  LocationInfo location;
  private SharedPreferences prefs;
  /**
   * Last result published by the cache loader; its dateRelease is sent with the next request.
   */
  WeatherResult weather;
  public Handler handler = new Handler(Looper.getMainLooper());
  /**
   * At most one copy is pending on the main handler, because scheduleRefresh removes it before
   * posting it again.
   */
  private Runnable refreshRunnable = new WeatherRefreshRunnable(this);
  /**
   * Date of the last time broadcast, in yyyy-MM-dd form; a different date marks a new day.
   */
  private String today;
  /**
   * A change of hour triggers a cache reload, so the trimmed hourly forecast keeps up with the
   * clock.
   */
  private int currentHour;
  /**
   * Previous connectivity state, so that only a change from disconnected to connected schedules a
   * refresh.
   */
  private boolean networkConnected;
  private WeatherFetchTask fetchTask;
  private CachedWeatherLoader cacheLoadTask;
  
  /**
   * Writes only when the JSON is non-empty and differs from the stored value, so repeating the
   * same result causes no write; the key, such as "weather_en", must match the one
   * readCachedWeather builds.
   */
  public static void cacheWeatherJson(WeatherManager manager, String json, String language)
  {
    if ((!TextUtils.isEmpty(json)) && (!TextUtils.equals(manager.getPrefs().getString("weather_" + language, ""), json)))
    {
      SharedPreferences.Editor editor = manager.getPrefs().edit();
      editor.putString("weather_" + language, json);
      PrefsUtil.apply(editor);
    }
  }
  
  public WeatherManager(RoshanRuntime runtime)
  {
    super(runtime);
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(System.currentTimeMillis());
    Date date = new Date();
    this.today = new SimpleDateFormat("yyyy-MM-dd").format(date);
    // Calendar field 11 is HOUR_OF_DAY, in the range 0–23.
    this.currentHour = calendar.get(11);
    this.networkConnected = NetworkUtil.isNetworkConnected(this.context);
  }
  
  /**
   * cancel(false) does not interrupt a load that is running, but a cancelled AsyncTask skips
   * onPostExecute, so only the newest load publishes its result.
   */
  final void startCachedWeatherLoad()
  {
    if (this.cacheLoadTask != null) {
      this.cacheLoadTask.cancel(false);
    }
    this.cacheLoadTask = new CachedWeatherLoader();
    TaskRunner.execute(this.cacheLoadTask, new Void[0]);
  }
  
  @Override
  protected final void onStart()
  {
    // Clearing weather makes the next LocationEvent call refreshWeather even if a fetch task
    // already exists.
    this.weather = null;
    startCachedWeatherLoad();
    scheduleRefresh(TriggerSource.KEYGUARD_START);
    ThreadPool.execute(new WeatherStartRunnable(this));
  }
  
  @Override
  protected final void onStop()
  {
    cancelRefresh(TriggerSource.KEYGUARD_START);
  }
  
  /**
   * The delay is zero, so the runnable runs on a later turn of the main loop; the source argument
   * does not change what happens.
   */
  private synchronized void scheduleRefresh(TriggerSource source)
  {
    this.handler.removeCallbacks(this.refreshRunnable);
    this.handler.postDelayed(this.refreshRunnable, 0L);
  }
  
  private synchronized void cancelRefresh(TriggerSource source)
  {
    this.handler.removeCallbacks(this.refreshRunnable);
  }
  
  /**
   * A fetch is started only when a location is known and no fetch is in flight; any earlier task
   * object is cancelled before the new one is queued.
   */
  public final synchronized void refreshWeather()
  {
    if ((this.location == null) || (this.fetching)) {
      return;
    }
    if (this.fetchTask != null) {
      this.fetchTask.cancel(false);
    }
    this.fetchTask = new WeatherFetchTask();
    TaskRunner.execute(this.fetchTask, new Void[0]);
    this.fetching = true;
  }
  
  public final synchronized SharedPreferences getPrefs()
  {
    if (this.prefs == null) {
      this.prefs = RoshanApplication.getAppContext().getSharedPreferences("com.brarofen.roshan.weather", 4);
    }
    return this.prefs;
  }
  
  public final void onEventMainThread(BroadcastEvent event)
  {
    Intent intent = event.intent;
    if (intent == null) {
      return;
    }
    String action = intent.getAction();
    // Only a change from disconnected to connected schedules a refresh, so repeated connectivity
    // broadcasts while online do nothing.
    if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action))
    {
      boolean connected = NetworkUtil.isNetworkConnected(this.context);
      if ((connected) && (!this.networkConnected)) {
        scheduleRefresh(TriggerSource.NETWORK_CONNECTED);
      }
      this.networkConnected = connected;
      return;
    }
    if (("android.intent.action.TIME_TICK".equals(action)) || ("android.intent.action.TIME_SET".equals(action)) || ("android.intent.action.TIMEZONE_CHANGED".equals(action)))
    {
      Date date = new Date();
      String day = new SimpleDateFormat("yyyy-MM-dd").format(date);
      // On a new day, a refresh is scheduled only when there is no weather or no detail for today.
      if ((!day.equals(this.today)) && ((this.weather == null) || (this.weather.getTodayDetailWeather() == null))) {
        scheduleRefresh(TriggerSource.WEATHER_EXPIRED);
      }
      this.today = day;
      int hour = Calendar.getInstance().get(11);
      // The cache is reloaded once per hour change, so the hourly list is trimmed again against
      // the new hour.
      if (hour != this.currentHour)
      {
        startCachedWeatherLoad();
        this.currentHour = hour;
      }
    }
  }
  
  public final void onEventMainThread(LocationEvent event)
  {
    this.location = event.location;
    // Once a fetch task exists and weather has been published, a new location alone does not start
    // a fetch.
    if ((this.fetchTask == null) || (this.weather == null)) {
      refreshWeather();
    }
  }
  
  public final void onEventMainThread(EventMessage message)
  {
    switch (message.code)
    {
    case 200:
      // Refetch only if the last request is older than ten minutes
      if (System.currentTimeMillis() - this.lastFetchTime > 600000L) {
        refreshWeather();
      }
      break;
    default:
      break;
    }
  }
  
  final class WeatherFetchTask
    extends AsyncTask<Void, Void, WeatherResult>
  {
    private WeatherFetchTask() {}
    
    @Override
    protected final WeatherResult doInBackground(Void... params)
    {
      return fetchWeather();
    }
    
    /**
     * Returns null when offline without touching lastFetchTime. The request carries the locale
     * language and, if weather is present, its dateRelease. An ExecutionException leaves result
     * null, so nothing is cached.
     */
    private WeatherResult fetchWeather()
    {
      if (!NetworkUtil.isNetworkConnected(WeatherManager.this.context)) {
        return null;
      }
      WeatherManager.this.lastFetchTime = System.currentTimeMillis();
      NetworkService service = RoshanApplication.getNetworkService();
      WeatherResult result = null;
      NetRequest request = new WeatherRequest(WeatherManager.this.location);
      String language = Locale.getDefault().getLanguage();
      ((WeatherRequestParams)request.params).language = language;
      if (WeatherManager.this.weather != null) {
        ((WeatherRequestParams)request.params).dateRelease = WeatherManager.this.weather.dateRelease;
      }
      try
      {
        result = (WeatherResult)service.getRequestExecutor().execute(request);
      }
      catch (ExecutionException e) {}
      if (result != null)
      {
        // Local icon paths are set before serializing, so the cached JSON carries them; an invalid
        // result is still cached, only without these paths.
        if ((result != null) && (!result.isInvalid()))
        {
          String iconUrl = result.currentWeather.iconUrl;
          result.currentWeather.setIconPath(IconFileUtil.getLocalPath(iconUrl));
          List<CurrentWeather.HourForecastItem> hourForecast = result.currentWeather.hourForecast;
          if (hourForecast != null)
          {
            for (CurrentWeather.HourForecastItem item : hourForecast)
            {
              String hourIconUrl = item.iconUrl;
              if (!TextUtils.isEmpty(hourIconUrl)) {
                item.setHourIconPath(IconFileUtil.getLocalPath(hourIconUrl));
              }
            }
          }
          CurrentWeather.SunRiseSet sunrise = result.currentWeather.sunrise;
          if ((sunrise != null) && (!TextUtils.isEmpty(sunrise.iconUrl))) {
            sunrise.setIconPath(IconFileUtil.getLocalPath(sunrise.iconUrl));
          }
          CurrentWeather.SunRiseSet sunset = result.currentWeather.sunset;
          if ((sunset != null) && (!TextUtils.isEmpty(sunset.iconUrl))) {
            sunset.setIconPath(IconFileUtil.getLocalPath(sunset.iconUrl));
          }
          for (WeatherItem item : result.weatherList)
          {
            String itemIconUrl = item.iconUrl;
            if (!TextUtils.isEmpty(itemIconUrl)) {
              item.setIconPath(IconFileUtil.getLocalPath(itemIconUrl));
            }
          }
        }
        // The cache key uses the language sent with this request, while the loader reads with the
        // locale language at its own run time.
        String json = new Gson().toJson(result, WeatherResult.class);
        WeatherManager.cacheWeatherJson(WeatherManager.this, json, language);
      }
      return result;
    }
    
    @Override
    protected final void onPostExecute(WeatherResult result)
    {
      // A null result leaves the cache and the published weather unchanged, but fetching is
      // cleared either way.
      if (result != null) {
        WeatherManager.this.startCachedWeatherLoad();
      }
      WeatherManager.this.fetching = false;
    }
  }
  
  public final class CachedWeatherLoader
    extends AsyncTask<Void, Void, WeatherResult>
  {
    private CachedWeatherLoader() {}
    
    @Override
    protected final WeatherResult doInBackground(Void... params)
    {
      return readCachedWeather();
    }
    
    /**
     * An empty cache, unparseable JSON or a null parse gives null, and nothing is published.
     */
    private WeatherResult readCachedWeather()
    {
      WeatherManager manager = WeatherManager.this;
      String language = Locale.getDefault().getLanguage();
      String json = manager.getPrefs().getString("weather_" + language, "");
      if (TextUtils.isEmpty(json)) {
        return null;
      }
      Gson gson = new Gson();
      try
      {
        WeatherResult result = (WeatherResult)gson.fromJson(json, new WeatherResultTypeToken(this).getType());
        if (result == null) {
          return null;
        }
        if ((result.currentWeather != null) && (result.currentWeather.hourForecast != null))
        {
          // Drop the forecast entries before the current hour
          List<CurrentWeather.HourForecastItem> hourForecast = result.currentWeather.hourForecast;
          int hour = Calendar.getInstance().get(11);
          int start = 0;
          // start becomes the last index whose hour equals the current hour; with no match it
          // stays 0 and the whole list is kept. For example, hours [13,14,15,16] at hour 15 give
          // start 2, leaving [15,16]. A non-zero timestamp overrides the stored hour.
          for (int index = 0; index < hourForecast.size(); index++)
          {
            CurrentWeather.HourForecastItem item = hourForecast.get(index);
            if (item.timestamp != 0L) {
              item.hour = Integer.parseInt(DateUtil.formatHour(item.timestamp));
            }
            if (item.hour == hour) {
              start = index;
            }
          }
          // subList returns a view backed by the parsed list, not a copy.
          result.currentWeather.hourForecast = hourForecast.subList(start, hourForecast.size());
        }
        // The set removes duplicate URLs, so each icon counts once toward the latch; icons are
        // collected only when both currentWeather and weatherList are present.
        Set<String> iconUrls = new HashSet<String>();
        if ((result != null) && (result.currentWeather != null) && (result.weatherList != null))
        {
          String iconUrl = result.currentWeather.iconUrl;
          if (!TextUtils.isEmpty(iconUrl)) {
            iconUrls.add(iconUrl);
          }
          List<CurrentWeather.HourForecastItem> hourForecast = result.currentWeather.hourForecast;
          if (hourForecast != null)
          {
            for (CurrentWeather.HourForecastItem item : hourForecast)
            {
              String hourIconUrl = item.iconUrl;
              if (!TextUtils.isEmpty(hourIconUrl)) {
                iconUrls.add(hourIconUrl);
              }
            }
          }
          CurrentWeather.SunRiseSet sunrise = result.currentWeather.sunrise;
          if ((sunrise != null) && (!TextUtils.isEmpty(sunrise.iconUrl))) {
            iconUrls.add(sunrise.iconUrl);
          }
          CurrentWeather.SunRiseSet sunset = result.currentWeather.sunset;
          if ((sunset != null) && (!TextUtils.isEmpty(sunset.iconUrl))) {
            iconUrls.add(sunset.iconUrl);
          }
          for (WeatherItem item : result.weatherList)
          {
            String itemIconUrl = item.iconUrl;
            if (!TextUtils.isEmpty(itemIconUrl)) {
              iconUrls.add(itemIconUrl);
            }
          }
        }
        iconUrls.size();
        // Wait until every icon is available locally
        CountDownLatch latch = new CountDownLatch(iconUrls.size());
        for (String url : iconUrls)
        {
          IconDownload download = new IconDownload(latch);
          String path = IconFileUtil.getLocalPath(url);
          ServiceContainer container = (ServiceContainer)WeatherManager.this.runtime.getService("download");
          download.url = url;
          // The listener is registered before the existence check; when the file is already there
          // it is removed again and the count drops at once.
          container.addListener(download.listener);
          if (new File(path).exists())
          {
            container.removeListener(download.listener);
            download.latch.countDown();
            continue;
          }
          DownloadTask task = DownloadTaskFinder.find(container.engine.config.context, url);
          DownloadInfo info;
          if (task != null) {
            info = new DownloadInfoWrapper(task);
          } else {
            info = null;
          }
          if (info != null)
          {
            DownloadInfo.Status status = info.getStatus();
            // A task that is in flight in one of these four states is not queued again, and its
            // listener stays registered; a task in any other state is queued again below.
            if ((status == DownloadInfo.Status.DOWNLOADING) || (status == DownloadInfo.Status.CREATED) || (status == DownloadInfo.Status.PENDING) || (status == DownloadInfo.Status.PAUSED)) {
              continue;
            }
          }
          File file = new File(path);
          String directory = file.getParentFile().getAbsolutePath();
          String name = file.getName();
          DownloadConstants.ResourceType type = DownloadConstants.ResourceType.IMAGE;
          // The download writes to the same directory and file name that IconFileUtil.getLocalPath
          // gave, so the next existence check finds the file.
          container.enqueue(new DownloadStartTask(container, url, "", directory, name, type));
        }
        try
        {
          latch.await();
        }
        catch (InterruptedException e) {}
        return result;
      }
      catch (JsonParseException e)
      {
        return null;
      }
    }
    
    @Override
    protected final void onPostExecute(WeatherResult result)
    {
      // Runs on the main thread, so weather is replaced there and listeners receive
      // WeatherUpdatedEvent; a null result keeps the previous weather.
      if (result != null)
      {
        WeatherManager.this.weather = result;
        EventCenter.getInstance().post(new WeatherUpdatedEvent(result));
      }
    }
  }
  
  /**
   * Pairs one icon URL with the latch shared by its load, plus a callback built with a reference
   * to this holder, which is registered on the download service.
   */
  public final class IconDownload
  {
    public String url;
    public DownloadCallback listener = new IconDownloadCallback(this);
    public CountDownLatch latch;
    
    public IconDownload(CountDownLatch latch)
    {
      this.latch = latch;
    }
  }
  
  /**
   * In this class only KEYGUARD_START, NETWORK_CONNECTED and WEATHER_EXPIRED are passed, and
   * scheduleRefresh behaves the same for each.
   */
  public enum TriggerSource
  {
    APP_START,
    KEYGUARD_START,
    NETWORK_CONNECTED,
    WEATHER_EXPIRED
  }
}
