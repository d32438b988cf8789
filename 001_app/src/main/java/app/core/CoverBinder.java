/*
 * Shows a model's cover: the first display image is loaded into the cover view with a loading
 * colour, or the cover container is removed when there are no images; the play icon appears only
 * when the model has videos.
 */
package app.core;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.application.RoshanApplication;

public class CoverBinder extends BasePresenter2 {
  @Override
  protected void bind2(Model model) {
    if (!ListUtils.isEmpty(model.getDisplayImages())) {
      getViewHelper().find(R.id.cover_container).visible();
      RoshanApplication.getProcessConfig().getImageLoader().loadImage(getViewHelper().find(R.id.cover).asImageView(), model.getDisplayImages().get(0).url, R.color.bg_image_loading);
    } else {
      getViewHelper().find(R.id.cover_container).gone();
    }
    if (!ListUtils.isEmpty(model.getVideos())) {
      getViewHelper().find(R.id.play).visible();
    } else {
      // Invisible rather than gone, so the play icon keeps its space in the layout.
      getViewHelper().find(R.id.play).invisible();
    }
  }
}
