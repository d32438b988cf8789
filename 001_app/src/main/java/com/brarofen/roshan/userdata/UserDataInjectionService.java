/*
 * Bound service that hands every client the same UserDataBinder, which is created with this
 * service when the service is instantiated.
 */
package com.brarofen.roshan.userdata;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import internal.UserDataBinder;

public class UserDataInjectionService extends Service {

  IBinder binder = new UserDataBinder(this);

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }
}
