/*
 * Loads the video detail's cover URL into the bound image view; when there is no cover, loadImage
 * receives a null URL.
 */
package app.core;

import android.widget.ImageView;

import com.brarofen.ripple_framework.model.Model;

final class CoverImageBinder extends FieldBinderPresenter {

  @Override
  protected void bind2(Model item) {
    String coverImageUrl =
        getModel().getVideoDetail().cover != null? getModel().getVideoDetail().cover.url : null;
    super.loadImage((ImageView)this.getView(), coverImageUrl);
  }

}
