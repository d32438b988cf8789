/*
 * Receiver that makes its WeatherManager refresh on the FORCE_WEATHER_REFRESH action;
 * TextUtils.equals turns a null or different action into a silent no-op.
 */
package com.brarofen.roshan.business.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.core.WeatherManager;

public class WeatherManagerReceiver extends BroadcastReceiver
{
  final WeatherManager manager;

  public WeatherManagerReceiver(WeatherManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (TextUtils.equals(intent.getAction(), "com.brarofen.roshan.action.FORCE_WEATHER_REFRESH"))
      this.manager.refresh();
  }
}
