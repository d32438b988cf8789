/*
 * On each time update, takes the active scenes that still have a notification to show and passes
 * them to the notifier in one batch.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.business.scene.SceneNotifier;
import com.brarofen.userdata.data.TimeData;

import java.util.Iterator;
import java.util.List;

public class SceneNotifierTimeListener extends UserDataAdapter{

  final SceneNotifier notifier;
  
  
  public SceneNotifierTimeListener(SceneNotifier notifier) {
    super();
    this.notifier = notifier;
  }

  @Override
  public void onTimeData(TimeData timeData) {
    super.onTimeData(timeData);
    List<Model> models = SceneNotifier.getModelStore(notifier).getActiveScenes();
    Iterator<Model> iter = models.iterator();
    // keep only scenes with an uncancelled notification that can still be shown
    while (iter.hasNext()){
      Model candidate = iter.next();
      // The checks short-circuit, so the first child is read only for uncancelled scenes with a
      // non-zero suggestion id, and such scenes must have at least one child.
      if (candidate.getLocalSceneInfo().isNotifyCancelled() || candidate.getLocalSceneInfo().getNotifySuggestionId()==0 || candidate.getChildren().get(0).getSuggestionDetail().field == null){
        iter.remove();
      }
    }
    if (models.isEmpty()) return;
    EventLogger.logEvent(SceneNotifier.getTag(), "updateNotifications, size: " + models.size());
    SceneNotifier.handleModels(notifier,models, true);
  }

}
