package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brarofen.lbs.LocationInfo;
import com.brarofen.lbs.Locator;
import com.brarofen.userdata.UserDataType;
import com.brarofen.userdata.data.AudioData;
import com.brarofen.userdata.data.BatteryData;
import com.brarofen.userdata.data.DataSnapShot;
import com.brarofen.userdata.data.DeviceData;
import com.brarofen.userdata.data.LocatorData;
import com.brarofen.userdata.data.NetworkData;
import com.brarofen.userdata.data.RecentAppData;
import com.brarofen.userdata.data.ScreenData;
import com.brarofen.userdata.data.TimeData;
import com.brarofen.userdata.data.UserData;
import com.brarofen.userdata.monitor.AudioDataWatcher;
import com.brarofen.userdata.monitor.BatteryDataWatcher;
import com.brarofen.userdata.monitor.NetworkDataWatcher;
import com.brarofen.userdata.monitor.ScreenDataWatcher;
import com.brarofen.userdata.monitor.TimeDataWatcher;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the current user data of each kind and tells listeners when one changes. It collects the
 * location (the best fix of a Locator run, at start and on requestRefresh) itself, and the time,
 * screen, network, battery and audio through the user-data monitors' watchers (TimeDataWatcher,
 * ScreenDataWatcher, NetworkDataWatcher, BatteryDataWatcher, AudioDataWatcher); any kind can also be
 * set from outside with update, and such a value wins over the collected one until reset.
 * Listeners are called on the main thread.
 */
public class UserDataManager {
  private final Context context;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final List<UserDataAdapter> listeners = new ArrayList<UserDataAdapter>();
  private final Map<UserDataType, UserData> collected =
      new EnumMap<UserDataType, UserData>(UserDataType.class);
  private final Map<UserDataType, UserData> updated =
      new EnumMap<UserDataType, UserData>(UserDataType.class);

  /** A location run ends after this long with the best fix it got (Locator's final location). */
  static final long LOCATION_TIMEOUT_MS = 30 * 1000;
  private final Locator locator = new Locator();
  private final TimeDataWatcher timeWatcher;
  private final ScreenDataWatcher screenWatcher;
  private final NetworkDataWatcher networkWatcher;
  /** Location runs start on the main thread, whose looper the providers report on. */
  private final Runnable locatorStart = new Runnable() {
    @Override
    public void run() {
      startLocator();
    }
  };

  public UserDataManager(Context context) {
    this.context = context.getApplicationContext();
    timeWatcher = new TimeDataWatcher(this.context, this);
    screenWatcher = new ScreenDataWatcher(this.context, this);
    networkWatcher = new NetworkDataWatcher(this.context, this);
    new BatteryDataWatcher(this.context, this);
    new AudioDataWatcher(this.context, this);
    locator.init(this.context);
    locator.setListener(new Locator.LocatorListener() {
      @Override
      public void onLocationUpdate(LocationInfo location) {
      }

      @Override
      public void onFinalLocation(LocationInfo location) {
        collectLocation(location);
      }
    });
    startLocator();
  }

  /** A location run; without the location permission (the platform provider throws) there is none. */
  private void startLocator() {
    try {
      locator.start(LOCATION_TIMEOUT_MS);
    } catch (SecurityException e) {
      locator.stop();
    }
  }

  /** The best fix of a location run; a run with no fix keeps the last location. */
  private void collectLocation(LocationInfo location) {
    if (location == null) {
      return;
    }
    LocatorData locatorData = new LocatorData();
    locatorData.locationInfo = location;
    collect(UserDataType.LOCATION, locatorData);
  }

  /** A collected value of one kind, as the watchers hand it in; a value set through update wins. */
  public void collect(UserDataType type, UserData data) {
    synchronized (this) {
      collected.put(type, data);
      if (updated.containsKey(type)) {
        return;
      }
    }
    dispatch(type, data);
  }

  public void addListener(UserDataAdapter listener) {
    synchronized (listeners) {
      if (!listeners.contains(listener)) {
        listeners.add(listener);
      }
    }
  }

  public void removeListener(UserDataAdapter listener) {
    synchronized (listeners) {
      listeners.remove(listener);
    }
  }

  /**
   * Sets the value of one kind, for example an injected location, and tells the listeners. It
   * stays until reset, whatever is collected meanwhile.
   */
  public void update(UserDataType type, UserData data) {
    synchronized (this) {
      updated.put(type, data);
    }
    dispatch(type, data);
  }

  /**
   * Drops every value set through update, so the collected values count again; listeners hear the
   * collected value of each kind that had one.
   */
  public void reset() {
    List<UserDataType> types;
    synchronized (this) {
      types = new ArrayList<UserDataType>(updated.keySet());
      updated.clear();
    }
    for (UserDataType type : types) {
      UserData data = get(type);
      if (data != null) {
        dispatch(type, data);
      }
    }
  }

  /**
   * Collects the kinds this manager collects again now (the location after a run); listeners hear
   * the new values.
   */
  public void requestRefresh() {
    timeWatcher.notifyDataChanged();
    screenWatcher.notifyDataChanged();
    networkWatcher.refresh();
    mainHandler.post(locatorStart);
  }

  /**
   * Copies of the current values; kinds with no value are null.
   */
  public DataSnapShot snapshot() {
    return new DataSnapShot.Builder()
        .setDeviceData((DeviceData) copy(UserDataType.DEVICE))
        .setLocatorData((LocatorData) copy(UserDataType.LOCATION))
        .setRecentAppData((RecentAppData) copy(UserDataType.RECENT_APP))
        .setBatteryData((BatteryData) copy(UserDataType.BATTERY))
        .setNetworkData((NetworkData) copy(UserDataType.NETWORK))
        .setAudioData((AudioData) copy(UserDataType.AUDIO))
        .setScreenData((ScreenData) copy(UserDataType.SCREEN))
        .setTimeData((TimeData) copy(UserDataType.TIME))
        .build();
  }

  private synchronized UserData get(UserDataType type) {
    UserData data = updated.get(type);
    return data != null ? data : collected.get(type);
  }

  private UserData copy(UserDataType type) {
    UserData data = get(type);
    return data == null ? null : (UserData) data.clone();
  }

  private void dispatch(final UserDataType type, final UserData data) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          dispatch(type, data);
        }
      });
      return;
    }
    List<UserDataAdapter> targets;
    synchronized (listeners) {
      targets = new ArrayList<UserDataAdapter>(listeners);
    }
    for (UserDataAdapter listener : targets) {
      switch (type) {
        case LOCATION:
          listener.onLocatorData((LocatorData) data);
          break;
        case RECENT_APP:
          listener.onRecentAppData((RecentAppData) data);
          break;
        case BATTERY:
          listener.onBatteryData((BatteryData) data);
          break;
        case NETWORK:
          listener.onNetworkData((NetworkData) data);
          break;
        case SCREEN:
          listener.onScreenData((ScreenData) data);
          break;
        case AUDIO:
          listener.onAudioData((AudioData) data);
          break;
        case TIME:
          listener.onTimeData((TimeData) data);
          break;
        default:
          break;
      }
    }
  }
}
