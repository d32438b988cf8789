package app.core;

import android.content.Context;

import com.brarofen.api.proto.UserContext;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.userdata.data.DataSnapShot;
import com.brarofen.userdata.data.NetworkData;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the user-data snapshot into the UserContext sent with each scene request. Each part of
 * the snapshot that is null leaves its fields unset.
 */
public final class SceneDataBuildUtil {

  private SceneDataBuildUtil() {
  }

  public static UserContext buildUserContext(Context context, DataSnapShot snapshot) {
    UserContext.Builder builder = new UserContext.Builder()
        .udid(RoshanApplication.getProcessInfo().getModel());
    if (snapshot == null) {
      return builder.build();
    }
    if (snapshot.timeData != null) {
      builder.timestamp(snapshot.timeData.currentTimeMillis);
    }
    if (snapshot.locatorData != null && snapshot.locatorData.locationInfo != null) {
      builder.latitude(snapshot.locatorData.locationInfo.latitude)
          .longitude(snapshot.locatorData.locationInfo.longitude);
      if (snapshot.locatorData.locationInfo.coordinateType != null) {
        builder.coordinate_type(snapshot.locatorData.locationInfo.coordinateType.getType());
      }
    }
    if (snapshot.networkData != null) {
      builder.network_type(snapshot.networkData.networkType)
          .ssid(snapshot.networkData.ssid);
      if (!ListUtils.isEmpty(snapshot.networkData.accessPoints)) {
        List<String> bssids = new ArrayList<String>();
        for (NetworkData.AccessPointInfo ap : snapshot.networkData.accessPoints) {
          if (ap != null && ap.bssid != null) {
            bssids.add(ap.bssid);
          }
        }
        builder.bssid(bssids);
      }
    }
    if (snapshot.screenData != null) {
      builder.screen_on(snapshot.screenData.screenOn);
    }
    if (snapshot.batteryData != null) {
      builder.charging(snapshot.batteryData.charging)
          .battery(snapshot.batteryData.batteryPercentage);
    }
    if (snapshot.recentAppData != null) {
      builder.foreground_package(snapshot.recentAppData.packageName);
    }
    return builder.build();
  }
}
