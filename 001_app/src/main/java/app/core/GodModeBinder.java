/*
 * Implements the IGodMode binder interface for GodModeService, so a client bound to the service
 * can inspect and change this process's state. Every method logs an event under the service's tag
 * before acting. It then either reads state (user data snapshot, models, passive location state,
 * stored update time), delegates to ContentFacade, or injects user data. Injected location and
 * time go into the user data manager and are then posted on the event bus as event 14, with a
 * snapshot holding only the injected value. As binder calls, these methods can run on binder
 * threads rather than the main thread.
 */
package app.core;

import com.brarofen.lbs.LocationInfo;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.ipc.IGodMode;
import com.brarofen.roshan.ipc.ILoadRequestLogsCallback;
import com.brarofen.roshan.ipc.PassiveLocState;
import com.brarofen.roshan.snaplock.service.GodModeService;
import com.brarofen.userdata.UserDataType;
import com.brarofen.userdata.data.DataSnapShot;
import com.brarofen.userdata.data.LocatorData;
import com.brarofen.userdata.data.TimeData;

import java.util.List;

public class GodModeBinder extends IGodMode.Stub
{
  final GodModeService service;

  public GodModeBinder(GodModeService service)
  {
    this.service = service;
  }

  @Override
  public void clearData()
  {
    EventLogger.logEvent(GodModeService.getTag(), "stopInjection");
    RoshanApplication.getProcessConfig().getUserDataManager().reset();
    // Event 15 is posted only after reset has returned.
    SnaplockModule.provideEventBus().onValue(new BusEvent(15, null));
  }

  @Override
  public void disableDebugMode()
  {
    EventLogger.logEvent(GodModeService.getTag(), "forceRefetch");
    // Only starts the ContentFacade task.
    ContentFacade.startTask();
  }

  @Override
  public void enableDebugMode()
  {
    EventLogger.logEvent(GodModeService.getTag(), "forceTimerTrigger");
    // Only resumes the ContentFacade task.
    ContentFacade.resumeTask();
  }

  @Override
  public void flushCache()
  {
    EventLogger.logEvent(GodModeService.getTag(), "forceAppSync");
    // Fetches the JS service from the AppSyncManager module and discards the returned value.
    RoshanApplication.getProcessConfig().getModule(AppSyncManager.class).getJsService();
  }

  @Override
  public DataSnapShot getDataSnapShot()
  {
    EventLogger.logEvent(GodModeService.getTag(), "getDataSnapShot");
    return RoshanApplication.getProcessConfig().getUserDataManager().snapshot();
  }

  @Override
  public long getLastUpdateTime()
  {
    EventLogger.logEvent(GodModeService.getTag(), "getNextSceneUpdateTime");
    // Returns the stored next scene update time, or 0 when none has been stored.
    return RoshanApplication.getEnvironment().getLong("next_scene_update_time", 0L);
  }

  @Override
  public List<Model> getModels()
  {
    EventLogger.logEvent(GodModeService.getTag(), "getAllScenes");
    return ContentFacade.getModels();
  }

  @Override
  public PassiveLocState getPassiveLocState()
  {
    EventLogger.logEvent(GodModeService.getTag(), "getPassiveLocState");
    return ContentFacade.getPassiveLocState();
  }

  @Override
  public void loadRequestLogs(int start, int end, ILoadRequestLogsCallback callback)
  {
    EventLogger.logEvent(GodModeService.getTag(), "loadRequestLogs");
    // The listener relays the loaded logs for the given start and end to the remote callback.
    ContentFacade.requestLogs(start, end, new LogsLoadedListener(this, callback));
  }

  @Override
  public void reloadConfig()
  {
    EventLogger.logEvent(GodModeService.getTag(), "fireSceneUpdate");
    ContentFacade.fireSceneUpdate();
  }

  @Override
  public void removeModel(long id)
  {
    EventLogger.logEvent(GodModeService.getTag(), "removeScene: " + id);
    // The id is passed through unchanged and also appears in the log text.
    ContentFacade.deleteModel(id);
  }

  @Override
  public void resetState()
  {
    EventLogger.logEvent(GodModeService.getTag(), "forceSceneUpdate");
    // Cancels the ContentFacade task.
    ContentFacade.cancelTask();
  }

  @Override
  public void setDebugTag(String content)
  {
    EventLogger.logEvent(GodModeService.getTag(), "mockSMS: " + content);
    // The content is logged in full and then passed to ContentFacade.reportEvent.
    ContentFacade.reportEvent(content);
  }

  @Override
  public void setMockLocation(double latitude, double longitude)
  {
    // Only latitude and longitude are set; the other LocationInfo fields keep their defaults.
    LocatorData locatorData = new LocatorData();
    locatorData.locationInfo = new LocationInfo();
    locatorData.locationInfo.latitude = latitude;
    locatorData.locationInfo.longitude = longitude;
    EventLogger.logEvent(GodModeService.getTag(), "inject location: " + locatorData.toString());
    RoshanApplication.getProcessConfig().getUserDataManager().update(UserDataType.LOCATION, locatorData);
    // Posted only after the user data manager has been updated.
    SnaplockModule.provideEventBus().onValue(new BusEvent(14, new DataSnapShot.Builder().setLocatorData(locatorData).build()));
  }

  @Override
  public void setPassiveInterval(long id)
  {
    EventLogger.logEvent(GodModeService.getTag(), "reEnableNotify: " + id);
    ContentFacade.hideModel(id);
  }

  @Override
  public void setRecordInterval(long id)
  {
    EventLogger.logEvent(GodModeService.getTag(), "reopenScene: " + id);
    ContentFacade.reopenModel(id);
  }

  @Override
  public void setTimeOffset(long timeMillis)
  {
    // timeMillis is stored as currentTimeMillis exactly as given. It is stored and posted the same
    // way as the mock location.
    TimeData timeData = new TimeData();
    timeData.currentTimeMillis = timeMillis;
    EventLogger.logEvent(GodModeService.getTag(), "inject time: " + timeMillis);
    RoshanApplication.getProcessConfig().getUserDataManager().update(UserDataType.TIME, timeData);
    SnaplockModule.provideEventBus().onValue(new BusEvent(14, new DataSnapShot.Builder().setTimeData(timeData).build()));
  }

  @Override
  public void shutdown()
  {
    // Logs the call and does nothing else.
    EventLogger.logEvent(GodModeService.getTag(), "forceSMSModelUpdate");
  }
}
