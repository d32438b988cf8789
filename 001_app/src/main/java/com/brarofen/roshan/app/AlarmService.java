/*
 * Supplies the base alarm service with a single alarm receiver, the running RoshanApplication
 * instance.
 */
package com.brarofen.roshan.app;

import java.util.ArrayList;

public class AlarmService extends com.brarofen.base.services.AlarmService {

  @Override
  protected final ArrayList getAlarmReceivers() {
    ArrayList receivers = new ArrayList();
    receivers.add(RoshanApplication.getInstance());
    return receivers;
  }
}
