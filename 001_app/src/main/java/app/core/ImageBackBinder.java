/*
 * Sets the card's height from the first model image and makes a tap go back; the model must have
 * at least one image, or get(0) throws.
 */
package app.core;

import com.brarofen.api.proto.Image;
import com.brarofen.ripple_framework.model.Model;

final class ImageBackBinder extends BasePresenter2 {

  @Override
  protected void bind2(Model model) {
    Image image = model.getImages().get(0);
    getViewHelper().setHeight(image.height, false);
    getViewHelper().setOnClickListener(new BackClickListener(this));
  }

}
