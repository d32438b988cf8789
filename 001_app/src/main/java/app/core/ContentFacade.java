/*
 * Static entry points that look up the SceneManager module from the process config on every call
 * and forward to one of its parts: the scene data store, the refresh scheduler, the request
 * controller or the trigger source. No state is held here, so calls may come in any order, and
 * each call sees whatever the module holds at that moment.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.ipc.PassiveLocState;

import java.util.List;

public class ContentFacade {

  public static List<Model> getModels() {
    SceneManager sceneManager = RoshanApplication.getProcessConfig().getModule(
        SceneManager.class);
    return sceneManager.getDataStore().getAllScenesCopy();
  }

  public static void deleteModel(long id) {
    SceneManager sceneManager = RoshanApplication.getProcessConfig().getModule(
        SceneManager.class);
    sceneManager.getDataStore().invalidateScene(id);
  }

  public static void reopenModel(long id) {
    SceneManager sceneManager = RoshanApplication.getProcessConfig().getModule(
        SceneManager.class);
    sceneManager.getDataStore().reopenScene(id);
  }

  public static void hideModel(long id) {
    SceneManager sceneManager = RoshanApplication.getProcessConfig().getModule(
        SceneManager.class);
    // Marks the scene notified with a time value of 0 rather than the current time.
    sceneManager.getDataStore().markSceneNotified(id, 0L);
  }

  /**
   * Builds an SmsEvent with fixed field values and the current time, wraps it in a BusEvent of
   * kind 2 and pushes it straight onto the event bus.
   */
  public static void reportEvent(String content) {
    SmsEvent event = new SmsEvent(1, "1", "1024", content, System.currentTimeMillis());
    BusEvent wrapper = new BusEvent(2, event);
    SnaplockModule.provideEventBus().onValue(wrapper);
  }

  public static void startTask() {
    SceneManager sceneManager = RoshanApplication.getProcessConfig().getModule(
        SceneManager.class);
    sceneManager.getRefreshScheduler().stopRefetch();
  }

  /**
   * pauseTask and cancelTask both end in the scheduler's cancel, so the two have the same effect.
   */
  public static void pauseTask() {
    SceneManager sceneManager = RoshanApplication.getProcessConfig().getModule(
        SceneManager.class);
    sceneManager.getRefreshScheduler().cancel();
  }

  public static void resumeTask() {
    SceneManager sceneManager = RoshanApplication.getProcessConfig().getModule(
        SceneManager.class);
    sceneManager.getRefreshScheduler().stopTimerTrigger();
  }

  public static void cancelTask() {
    SceneManager sceneManager = RoshanApplication.getProcessConfig().getModule(
        SceneManager.class);
    sceneManager.getRefreshScheduler().cancel();
  }

  public static void fireSceneUpdate() {
    SceneManager sceneManager = RoshanApplication.getProcessConfig().getModule(
        SceneManager.class);
    sceneManager.getRefreshScheduler().runNow();
  }

  /**
   * Hands the range and listener to the request controller unchanged; any results come back only
   * through the listener.
   */
  public static void requestLogs(int start, int end, RequestLogManager.LogListener listener) {
    SceneManager sceneManager = RoshanApplication.getProcessConfig().getModule(
        SceneManager.class);
    sceneManager.getRequestController().requestWithRange(start, end, listener);
  }

  public static PassiveLocState getPassiveLocState() {
    SceneManager sceneManager = RoshanApplication.getProcessConfig().getModule(
        SceneManager.class);
    return sceneManager.getTriggerSource().getState();
  }
}
