/*
 * Listens for user data updates for GodModeService and, after the base handling, sends the same
 * broadcast for location, network and time changes. The intent carries no extras, so receivers
 * learn only that some user data changed, not which kind or its value.
 */
package app.core;

import android.content.Intent;

import com.brarofen.roshan.snaplock.service.GodModeService;
import com.brarofen.userdata.data.LocatorData;
import com.brarofen.userdata.data.NetworkData;
import com.brarofen.userdata.data.TimeData;

public class UserDataBroadcaster extends UserDataAdapter
{
  final GodModeService service;

  public UserDataBroadcaster(GodModeService service)
  {
    this.service = service;
  }

  @Override
  public void onLocatorData(LocatorData locatorData)
  {
    super.onLocatorData(locatorData);
    this.service.sendBroadcast(new Intent("roshan.wandoujia.intent.ACTION_GM_USER_DATA_CHANGE"));
  }

  @Override
  public void onNetworkData(NetworkData networkData)
  {
    super.onNetworkData(networkData);
    this.service.sendBroadcast(new Intent("roshan.wandoujia.intent.ACTION_GM_USER_DATA_CHANGE"));
  }

  @Override
  public void onTimeData(TimeData timeData)
  {
    super.onTimeData(timeData);
    this.service.sendBroadcast(new Intent("roshan.wandoujia.intent.ACTION_GM_USER_DATA_CHANGE"));
  }
}
