/*
 * Acts only on Handler messages whose what code is 1000: it passes the held AlarmService to
 * processAlarm, then stops that service once getPendingCount reports zero.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import com.brarofen.base.services.AlarmService;

public final class AlarmHandler extends Handler {
  final AlarmService service;

  public AlarmHandler(AlarmService service)
  {
    this.service = service;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      return;
    case 1000:
    }
    AlarmService.processAlarm(this.service);
    if (AlarmService.getPendingCount(this.service) != 0)
      return;
    this.service.stopSelf();
  }
}
