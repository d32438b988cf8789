/*
 * Forwards each trigger from the location source to the manager's request controller with a null
 * callback, so no result comes back.
 */
package app.core;

import com.brarofen.photon.proto.Trigger;

class SceneTriggerListener implements SceneManager.TriggerListener {

  final SceneManager manager;

  SceneTriggerListener(SceneManager manager) {
    this.manager = manager;
  }

  @Override
  public void onTrigger(Trigger trigger) {
    EventLogger.logEvent(SceneManager.LOG_TAG, "trigger received");
    manager.requestController.requestTrigger(trigger, null);
  }

}
