package app.core;

import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.scene.SceneNotificationReceiver;

/**
 * Callback for an app-invoke started from a scene notification. Both outcomes report a story
 * action that carries the scene's current model, looked up by id through the process's
 * SceneManager, along with the model and logger module given at construction and a success flag.
 */
public class SceneNotificationAction implements AppInvokeTask.AppInvokeCallback {
  final SceneNotificationReceiver receiver;
  final long sceneId;
  final Model model;
  final Logger.Module module;

  public SceneNotificationAction(SceneNotificationReceiver receiver, long sceneId, Model model,
      Logger.Module module) {
    super();
    this.receiver = receiver;
    this.sceneId = sceneId;
    this.model = model;
    this.module = module;
  }

  @Override
  public void onSuccess() {
    
    // The scene is looked up again at report time, so the first argument is the store's current
    // copy.
    StoryLogger.reportStoryAction(RoshanApplication.getProcessConfig().getModule(SceneManager.class)
        .getModel(sceneId),model, module, true);
  }

  @Override
  public void onFailure() {
    StoryLogger.reportStoryAction(RoshanApplication.getProcessConfig().getModule(SceneManager.class)
        .getModel(sceneId),
        model, module, false);
  }

}
