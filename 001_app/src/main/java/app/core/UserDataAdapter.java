/*
 * Abstract adapter that gives empty default handlers for seven kinds of collected user data, so a
 * subclass overrides only the callbacks it needs; the defaults neither keep state nor act on the
 * data.
 */
package app.core;

import com.brarofen.userdata.data.AudioData;
import com.brarofen.userdata.data.BatteryData;
import com.brarofen.userdata.data.LocatorData;
import com.brarofen.userdata.data.NetworkData;
import com.brarofen.userdata.data.RecentAppData;
import com.brarofen.userdata.data.ScreenData;
import com.brarofen.userdata.data.TimeData;

public abstract class UserDataAdapter {
  public void onRecentAppData(RecentAppData data) {}
  public void onNetworkData(NetworkData data) {}
  public void onBatteryData(BatteryData data) {}
  public void onAudioData(AudioData data) {}
  public void onTimeData(TimeData data) {}
  public void onScreenData(ScreenData data) {}
  public void onLocatorData(LocatorData data) {}
}
