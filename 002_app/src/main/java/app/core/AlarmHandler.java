package app.core;

import android.os.Handler;
import android.os.Message;

import com.brarofen.base.services.AlarmService;

public final class AlarmHandler extends Handler {
  final AlarmService service;

  public AlarmHandler(AlarmService paramAlarmService)
  {
    this.service = paramAlarmService;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // Only what 1000 is handled; once no alarms remain pending after processing, the service stops
    // itself.
    switch (paramMessage.what)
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
