/*
 * Holds the app's current weather and keeps it fresh from two sources: the weather API, queried by
 * fetchWeather with the known location, and the PrefStore cache, read by loadWeatherAsync. Helper
 * listeners share its package-private fields. The response and error listeners clear loading, the
 * response listener sets lastFetchTime, and WeatherEventListener sets location and triggers timed
 * refetches. The response and store listeners both store weatherData and publish it. Readers get
 * the hour forecast trimmed to start at the current hour.
 */
package app.core;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.brarofen.lbs.LocationInfo;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.data.Bulletin;
import com.brarofen.roshan.base.data.EntryIcon;
import com.brarofen.roshan.base.util.DateUtil;
import com.brarofen.roshan.business.weather.WeatherManagerReceiver;
import com.brarofen.roshan.business.weather.data.CurrentWeather;
import com.brarofen.roshan.business.weather.data.WeatherData;
import com.brarofen.roshan.business.weather.data.WeatherItem;
import com.brarofen.userdata.data.LocatorData;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class WeatherManager extends BaseManager {

  /**
   * When true, fetchWeather never sends a request, and weather is refreshed only by reloading the
   * store when it changes.
   */
  private final boolean autoRefresh;
  final ValueCallback<BusEvent> eventBus;
  final ImageLoader imageLoader;
  final PrefStore<WeatherData> weatherCache;
  /**
   * Supplies locator and time updates; added in onStart and removed in onStop.
   */
  private UserDataAdapter timeListener = new WeatherEventListener(this);
  private final WeatherManagerReceiver refreshReceiver = new WeatherManagerReceiver(this);

  /**
   * Set from the locator snapshot on start or from the first locator update; fetchWeather does
   * nothing while it is null.
   */
  LocationInfo location;
  /**
   * Latest data from the network or the store. Null until one arrives, and cleared on start and on
   * reset events.
   */
  WeatherData weatherData;
  /**
   * True while a request is in flight, which blocks a second request; cleared by the response and
   * error listeners.
   */
  boolean loading;
  /**
   * Wall-clock milliseconds of the last response, null or not; 0 until one arrives.
   */
  long lastFetchTime;
  /**
   * Hour of day at the last trim, compared by the hour-tick event.
   */
  private int currentHour;

  public WeatherManager(AppHost appHost, ValueCallback<IntObjectPair> dispatcher,
      ValueCallback<BusEvent> eventBus, boolean autoRefresh) {
    super(appHost, dispatcher);
    this.eventBus = eventBus;
    this.autoRefresh = autoRefresh;
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(System.currentTimeMillis());
    this.imageLoader = host.getImageLoader();
    this.weatherCache = new WeatherCache(this, host.getTaskExecutor());
    if (autoRefresh) {
      weatherCache.addListener(new WeatherCacheCallback(this));
    }
  }

  @Override public void onStart() {
    // Held data is cleared first, then both a request and a store read are started; each result is
    // published by its listener when it arrives.
    weatherData = null;
    LocatorData locatorData = host.getUserDataManager().snapshot().locatorData;
    if (locatorData != null) {
      location = locatorData.locationInfo;
    }
    host.getUserDataManager().addListener(timeListener);
    host.getEventBus().onAdded(this);
    // Not exported, so only this app's broadcasts of the force-refresh action reach the receiver.
    host.getContext().registerReceiver(refreshReceiver, new IntentFilter(
        "com.brarofen.roshan.action.FORCE_WEATHER_REFRESH"), Context.RECEIVER_NOT_EXPORTED);
    fetchWeather();
    loadWeatherAsync();
  }

  /**
   * Must follow onStart, because unregisterReceiver throws IllegalArgumentException for a receiver
   * that was never registered.
   */
  @Override public void onStop() {
    host.getUserDataManager().removeListener(timeListener);
    host.getEventBus().onRemoved(this);
    host.getContext().unregisterReceiver(refreshReceiver);
  }

  /**
   * Fetches again now (FORCE_WEATHER_REFRESH); on a failure the weather held stays.
   */
  public void refresh() {
    fetchWeather();
  }

  /**
   * Get the current weather info object we have.
   *
   * @return null if no weather is available.
   */
  public WeatherData getWeatherData() {
    // trimHourForecast shortens the held object's list itself, so each call changes weatherData as
    // well.
    return trimHourForecast(weatherData);
  }

  public EntryIcon getOnlineConfig() {
    // No EntryIcon until weather data is held.
    return weatherData != null
        ? new EntryIcon(weatherData.entryIconNormal, weatherData.entryIconPressed) : null;
  }

  final void loadWeatherAsync() {
    weatherCache.loadAsync(new WeatherLoadedListener(this));
  }

  final void fetchWeather() {
    if (autoRefresh) {
      return;
    }
    // Skips the request when the location is unknown or a request is already in flight.
    if (location == null || loading) {
      return;
    }
    loading = true;

    String language = Locale.getDefault().getLanguage();
    Map<String, String> params = new HashMap<String, String>();
    params.put("latitude", String.valueOf(location.latitude));
    params.put("longitude", String.valueOf(location.longitude));
    params.put("coordinateType", location.coordinateType.name());
    params.put("language", language);
    // The SDK level is sent as a decimal string.
    params.put("vc", RoshanApplication.getProcessInfo().getSdkLevel() + "");
    params.put("forecastDayCount", String.valueOf(2));
    params.put("apiVersion", String.valueOf(3));
    // Sent only when data is held, so it is omitted right after onStart or a reset event.
    if (weatherData != null) {
      params.put("dateRelease", String.valueOf(weatherData.dateRelease));
    }

    // The token parses the response. Exactly one of the two listeners runs, and either one clears
    // loading.
    new ApiRequest<WeatherData>(0, "http://weather.example/api/v1/weather", params,
        host.getApiContext(), new WeatherDataToken(this), new WeatherResponseListener(this),
        new WeatherErrorListener(this)).start();
  }

  /**
   * Drop the forecast hours before the current hour.
   */
  WeatherData trimHourForecast(WeatherData weatherData) {
    // Returns the argument unchanged when any level is null. Example: hours 13, 14, 15, 16 at
    // 15:20 give index 2, leaving 15 and 16. With no matching hour, index stays 0 and nothing is
    // dropped. If the hour appears twice, the later match wins.
    if (weatherData == null ||
        weatherData.currentWeather == null ||
        weatherData.currentWeather.hourForecast == null) {
      return weatherData;
    }
    List<CurrentWeather.HourForecastItem> hourForecast = weatherData.currentWeather.hourForecast;

    // Stored so the hour-tick event can tell when a new trim is due.
    currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    int index = 0;
    for (int i = 0; i < hourForecast.size(); i++) {
      CurrentWeather.HourForecastItem forecastItem = hourForecast.get(i);
      if (forecastItem.timestamp != 0) {
        // Derive the hour from the timestamp when one is set.
        forecastItem.hour = Integer.parseInt(
            DateUtil.getHourText(forecastItem.timestamp, true));
      }
      if (forecastItem.hour == currentHour) {
        index = i;
      }
    }
    // subList is a view of the old list and replaces the field, so the caller's object is altered
    // and later calls trim the already trimmed list.
    weatherData.currentWeather.hourForecast = hourForecast.subList(index, hourForecast.size());
    return weatherData;
  }

  /**
   * Collect all icon Urls that we need pre fetching.
   */
  final Set<String> collectIconUrls(WeatherData weatherData) {
    // The set drops duplicate URLs, so an icon shared by several hours is prefetched once. Null or
    // empty URLs are skipped, and null data gives an empty set.
    Set<String> iconUrls = new HashSet<String>();
    if (weatherData == null) {
      return iconUrls;
    }

    if (weatherData.currentWeather != null) {
      String iconUrl = weatherData.currentWeather.iconUrl;
      if (!TextUtils.isEmpty(iconUrl)) {
        iconUrls.add(iconUrl);
      }

      List<CurrentWeather.HourForecastItem> hourForecast = weatherData.currentWeather.hourForecast;
      if (hourForecast != null) {
        for (CurrentWeather.HourForecastItem item : hourForecast) {
          iconUrl = item.iconUrl;
          if (!TextUtils.isEmpty(iconUrl)) {
            iconUrls.add(iconUrl);
          }
        }
      }
      CurrentWeather.SunRiseSet sunRiseSet = weatherData.currentWeather.sunrise;
      if (sunRiseSet != null && !TextUtils.isEmpty(sunRiseSet.iconUrl)) {
        iconUrls.add(sunRiseSet.iconUrl);
      }
      sunRiseSet = weatherData.currentWeather.sunset;
      if (sunRiseSet != null && !TextUtils.isEmpty(sunRiseSet.iconUrl)) {
        iconUrls.add(sunRiseSet.iconUrl);
      }
    }

    if (weatherData.weatherList != null) {
      for (WeatherItem item : weatherData.weatherList) {
        String iconUrl = item.iconUrl;
        if (!TextUtils.isEmpty(iconUrl)) {
          iconUrls.add(iconUrl);
        }
      }
    }

    if (weatherData.dayBackground != null) {
      if (!TextUtils.isEmpty(weatherData.dayBackground.url)) {
        iconUrls.add(weatherData.dayBackground.url);
      }
      if (!TextUtils.isEmpty(weatherData.dayBackground.cover)) {
        iconUrls.add(weatherData.dayBackground.cover);
      }
    }
    if (weatherData.nightBackground != null) {
      if (!TextUtils.isEmpty(weatherData.nightBackground.url)) {
        iconUrls.add(weatherData.nightBackground.url);
      }
      if (!TextUtils.isEmpty(weatherData.nightBackground.cover)) {
        iconUrls.add(weatherData.nightBackground.cover);
      }
    }

    if (!TextUtils.isEmpty(weatherData.entryIconNormal)) {
      iconUrls.add(weatherData.entryIconNormal);
    }

    if (!TextUtils.isEmpty(weatherData.entryIconPressed)) {
      iconUrls.add(weatherData.entryIconPressed);
    }

    return iconUrls;
  }

  /**
   * EventBus finds this handler by its name and calls it on the main thread after onStart
   * registers the object.
   */
  @SuppressWarnings("unused")
  public void onEventMainThread(IntObjectTuple event) {
    // Keys 6, 18 and 19 drop the held weather and restart both the fetch and the store read. Key
    // 20 republishes the held data, trimmed again, under dispatch key 4 only when the hour differs
    // from the last trim.
    switch (event.key) {
      case 6:
        // Intended fall-through.
      case 18:
        // Intended fall-through.
      case 19:
        weatherData = null;
        fetchWeather();
        loadWeatherAsync();
        break;
      case 20:
        // Re-publish the trimmed forecast once the hour has moved on.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) != currentHour) {
          dispatch(new IntObjectPair(4, trimHourForecast(weatherData)));
        }
        break;
      default:
        break;
    }
  }

  /**
   * Reads the hour afresh rather than using the currentHour field, and returns the first item for
   * that hour, or an empty string when none matches or the list is empty.
   */
  private String findCurrentIconUrl(CurrentWeather currentWeather) {
    if (ListUtils.isEmpty(currentWeather.hourForecast)) {
      return "";
    }
    int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    for (CurrentWeather.HourForecastItem item : currentWeather.hourForecast) {
      if (currentHour == item.hour) {
        return item.iconUrl;
      }
    }
    return "";
  }

  /**
   * The icon is smallIcon, falling back to the current hour's forecast icon; with neither, there
   * is no bulletin. The Fahrenheit text is used when show_fahrenheit_temp is set, e.g. 20 becomes
   * 68.
   */
  public Bulletin getBulletin() {
    if (weatherData == null || weatherData.currentWeather == null) {
      return null;
    }
    String iconUrl = weatherData.currentWeather.smallIcon;
    if (TextUtils.isEmpty(iconUrl)) {
      iconUrl = findCurrentIconUrl(weatherData.currentWeather);
    }
    if (TextUtils.isEmpty(iconUrl)) {
      return null;
    }
    String indicatorText;
    if (host.getLocalConfigStore().getBoolean("show_fahrenheit_temp", false)) {
      indicatorText = String.format(AppContext.getContext().getString(R.string.temperature_fahr_text),
          WeatherUtils.toFahrenheit(weatherData.currentWeather.temperature));
    } else {
      indicatorText = String.format(AppContext.getContext().getString(R.string.temperature_centi_text),
          weatherData.currentWeather.temperature);
    }
    return new Bulletin(iconUrl, indicatorText);
  }
}
