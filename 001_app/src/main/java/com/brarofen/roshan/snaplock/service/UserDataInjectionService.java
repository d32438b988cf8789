/*
 * Bound service that hands every binding client the same binder, created once per service instance
 * from the service itself.
 */
package com.brarofen.roshan.snaplock.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.core.DataInjectorBinder;

public class UserDataInjectionService extends Service {

  IBinder binder = new DataInjectorBinder(this);

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }
}
