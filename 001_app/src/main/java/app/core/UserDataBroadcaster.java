package app.core;

import android.content.Intent;

import com.brarofen.roshan.snaplock.service.GodModeService;
import com.brarofen.userdata.data.LocatorData;
import com.brarofen.userdata.data.NetworkData;
import com.brarofen.userdata.data.TimeData;

/**
 * Runs the parent handling first, then sends one ACTION_GM_USER_DATA_CHANGE broadcast from the
 * service. The intent carries no extras, so receivers have to read the data themselves.
 */
public class UserDataBroadcaster extends UserDataAdapter
{
  final GodModeService service;

  public UserDataBroadcaster(GodModeService paramGodModeService)
  {
    this.service = paramGodModeService;
  }

  @Override
  public void onLocatorData(LocatorData paramLocatorData)
  {
    super.onLocatorData(paramLocatorData);
    this.service.sendBroadcast(new Intent("roshan.wandoujia.intent.ACTION_GM_USER_DATA_CHANGE"));
  }

  @Override
  public void onNetworkData(NetworkData paramNetworkData)
  {
    super.onNetworkData(paramNetworkData);
    this.service.sendBroadcast(new Intent("roshan.wandoujia.intent.ACTION_GM_USER_DATA_CHANGE"));
  }

  @Override
  public void onTimeData(TimeData paramTimeData)
  {
    super.onTimeData(paramTimeData);
    this.service.sendBroadcast(new Intent("roshan.wandoujia.intent.ACTION_GM_USER_DATA_CHANGE"));
  }
}
