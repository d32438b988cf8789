package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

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

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the current user data of each kind and tells listeners when one changes. It collects the
 * time (every minute tick and every clock or time zone change), the screen (on, off, brightness),
 * the network (connection type, Wi-Fi, access points, operator) and the location (the best fix of
 * a Locator run, at start and on requestRefresh) itself, and the battery and audio through the
 * user-data monitors' watchers (BatteryDataWatcher, AudioDataWatcher); any kind can also be
 * set from outside with update, and such a value wins over the collected one until reset.
 * Listeners are called on the main thread.
 */
public class UserDataManager {
  private final Context context;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final List<UserDataListener2> listeners = new ArrayList<UserDataListener2>();
  private final Map<UserDataType, UserData> collected =
      new EnumMap<UserDataType, UserData>(UserDataType.class);
  private final Map<UserDataType, UserData> updated =
      new EnumMap<UserDataType, UserData>(UserDataType.class);

  /** A location run ends after this long with the best fix it got (Locator's final location). */
  static final long LOCATION_TIMEOUT_MS = 30 * 1000;
  private final Locator locator = new Locator();
  /** Location runs start on the main thread, whose looper the providers report on. */
  private final Runnable locatorStart = new Runnable() {
    @Override
    public void run() {
      startLocator();
    }
  };

  private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      collectTime();
    }
  };

  private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      collectScreen(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
    }
  };

  private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      collectNetwork(NetworkData.Source.fromAction(intent.getAction()));
    }
  };

  public UserDataManager(Context context) {
    this.context = context.getApplicationContext();
    collectTime();
    collectScreen(isInteractive());
    collectNetwork(null);
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_TIME_TICK);
    filter.addAction(Intent.ACTION_TIME_CHANGED);
    filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
    this.context.registerReceiver(timeReceiver, filter);
    IntentFilter screenFilter = new IntentFilter();
    screenFilter.addAction(Intent.ACTION_SCREEN_ON);
    screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
    this.context.registerReceiver(screenReceiver, screenFilter);
    IntentFilter networkFilter = new IntentFilter();
    networkFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    networkFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
    networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    networkFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
    this.context.registerReceiver(networkReceiver, networkFilter);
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

  private void collectTime() {
    TimeData timeData = new TimeData();
    timeData.currentTimeMillis = System.currentTimeMillis();
    collect(UserDataType.TIME, timeData);
  }

  private boolean isInteractive() {
    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    return pm != null && pm.isInteractive();
  }

  private void collectScreen(boolean screenOn) {
    ScreenData screenData = new ScreenData();
    screenData.screenOn = screenOn;
    screenData.screenBrightness = Settings.System.getInt(context.getContentResolver(),
        Settings.System.SCREEN_BRIGHTNESS, 0);
    collect(UserDataType.SCREEN, screenData);
  }

  /**
   * source is the broadcast that asked for it, or null for a collection of our own. The network
   * type is ConnectivityManager's, -1 when not connected; Wi-Fi facts need the Wi-Fi service
   * and, for access points, the permission to scan.
   */
  private void collectNetwork(NetworkData.Source source) {
    NetworkData networkData = new NetworkData();
    networkData.lastUpdateSource = source;
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
    networkData.networkType = active != null && active.isConnected() ? active.getType() : -1;
    networkData.inFlyMode = Settings.Global.getInt(context.getContentResolver(),
        Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    networkData.isp = tm == null ? null : tm.getNetworkOperatorName();
    networkData.accessPoints = new ArrayList<NetworkData.AccessPointInfo>();
    WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    if (wm != null) {
      try {
        if (networkData.networkType == ConnectivityManager.TYPE_WIFI) {
          WifiInfo wifiInfo = wm.getConnectionInfo();
          if (wifiInfo != null) {
            networkData.connectedAp = new NetworkData.AccessPointInfo(wifiInfo);
            networkData.ssid = networkData.connectedAp.ssid;
          }
        }
        List<ScanResult> results = wm.getScanResults();
        if (results != null) {
          for (ScanResult result : results) {
            networkData.accessPoints.add(new NetworkData.AccessPointInfo(result));
          }
        }
      } catch (SecurityException e) {
        // Without the Wi-Fi permissions the Wi-Fi facts stay empty.
      }
    }
    collect(UserDataType.NETWORK, networkData);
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

  public void addListener(UserDataListener2 listener) {
    synchronized (listeners) {
      if (!listeners.contains(listener)) {
        listeners.add(listener);
      }
    }
  }

  public void removeListener(UserDataListener2 listener) {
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
    collectTime();
    collectScreen(isInteractive());
    collectNetwork(null);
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
    List<UserDataListener2> targets;
    synchronized (listeners) {
      targets = new ArrayList<UserDataListener2>(listeners);
    }
    for (UserDataListener2 listener : targets) {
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
