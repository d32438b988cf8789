/*
 * Binds the scene detail header icon by adding a SceneDetailImageListener to the icon's Drawee
 * controller, so the fragment hears when the final image has been set.
 */
package app.core;

import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.brarofen.ripple_framework.model.Model;

class SceneDetailIconBinder extends ModelPresenter {

  final SceneDetailHeaderAdapter adapter;

  SceneDetailIconBinder(SceneDetailHeaderAdapter headerAdapter) {
    super();
    adapter = headerAdapter;
  }

  @Override
  protected void bind2(Model value) {
    // Nothing is attached unless the view is a DraweeView whose controller is a
    // PipelineDraweeController. The model value is not read.
    if (!( getView() instanceof DraweeView)) {
      return;
    }
    DraweeController controller = ( (DraweeView) getView()).getController();
    if (!(controller instanceof PipelineDraweeController)) {
      return;
    }
    ( (PipelineDraweeController)controller).addControllerListener(
        new SceneDetailImageListener(this)
    );
  }
}
