package app.core;

import com.brarofen.lbs.LocationInfo;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.service.UserDataInjectionService;
import com.brarofen.userdata.UserDataType;
import com.brarofen.userdata.aidl.IDataInjector;
import com.brarofen.userdata.data.LocatorData;
import com.brarofen.userdata.data.TimeData;

/**
 * The binder of UserDataInjectionService: a test tool sets the location or the time in the
 * process's UserDataManager, so the snapshots (and the scene requests built from them) carry it
 * until flushData drops what was set.
 */
public class DataInjectorBinder extends IDataInjector.Stub {

  public DataInjectorBinder(UserDataInjectionService service) {
  }

  @Override
  public void injectLocation(double latitude, double longitude) {
    LocatorData locatorData = new LocatorData();
    locatorData.locationInfo = new LocationInfo();
    locatorData.locationInfo.latitude = latitude;
    locatorData.locationInfo.longitude = longitude;
    // A fix injected now is fresh: its time lets a scene request use it.
    locatorData.locationInfo.timestamp = System.currentTimeMillis();
    RoshanApplication.getProcessConfig().getUserDataManager().update(UserDataType.LOCATION, locatorData);
  }

  @Override
  public void injectTime(long timeInMillis) {
    TimeData timeData = new TimeData();
    timeData.currentTimeMillis = timeInMillis;
    RoshanApplication.getProcessConfig().getUserDataManager().update(UserDataType.TIME, timeData);
  }

  @Override
  public void flushData() {
    RoshanApplication.getProcessConfig().getUserDataManager().reset();
  }
}
