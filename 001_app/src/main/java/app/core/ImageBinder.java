/*
 * Loads a model's first display image into the bound view, with a loading colour meanwhile, and
 * removes the view from the layout with gone when the model has no display images.
 */
package app.core;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.application.RoshanApplication;

public class ImageBinder extends BasePresenter2 {
  @Override
  protected void bind2(Model model) {
    if (!ListUtils.isEmpty(model.getDisplayImages())) {
      getViewHelper().visible();
      RoshanApplication.getProcessConfig().getImageLoader().loadImage(getViewHelper().asImageView(), model.getDisplayImages().get(0).url, R.color.bg_image_loading);
    } else {
      getViewHelper().gone();
    }
  }
}
