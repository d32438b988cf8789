package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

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

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the current user data of each kind and tells listeners when one changes. It collects the
 * time itself (every minute tick and every clock or time zone change); any kind can also be set
 * from outside with update, and such a value wins over the collected one until reset. Listeners
 * are called on the main thread.
 */
public class UserDataManager {
  private final Context context;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final List<UserDataListener2> listeners = new ArrayList<UserDataListener2>();
  private final Map<UserDataType, UserData> collected =
      new EnumMap<UserDataType, UserData>(UserDataType.class);
  private final Map<UserDataType, UserData> updated =
      new EnumMap<UserDataType, UserData>(UserDataType.class);

  private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      collectTime();
    }
  };

  public UserDataManager(Context context) {
    this.context = context.getApplicationContext();
    collectTime();
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_TIME_TICK);
    filter.addAction(Intent.ACTION_TIME_CHANGED);
    filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
    this.context.registerReceiver(timeReceiver, filter);
  }

  private void collectTime() {
    TimeData timeData = new TimeData();
    timeData.currentTimeMillis = System.currentTimeMillis();
    synchronized (this) {
      collected.put(UserDataType.TIME, timeData);
      if (updated.containsKey(UserDataType.TIME)) {
        return;
      }
    }
    dispatch(UserDataType.TIME, timeData);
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
