/*
 * Supplies the base alarm service with its alarms: an AlarmTask wrapping a new AlarmAction, plus a
 * HeartbeatAlarm. Each call builds fresh instances.
 */
package com.brarofen.roshan.monitor;

import java.util.ArrayList;

import app.model.AlarmAction;
import app.model.AlarmTask;
import app.model.HeartbeatAlarm;

public class AlarmService extends com.brarofen.base.services.AlarmService {
  @Override
  protected final ArrayList createAlarms() {
    ArrayList list = new ArrayList();
    list.add(new AlarmTask(new AlarmAction()));
    list.add(new HeartbeatAlarm());
    return list;
  }
}
