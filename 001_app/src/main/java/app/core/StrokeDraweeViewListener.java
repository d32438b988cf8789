/*
 * Image controller listener that shows the view's stroke once the final image is set; other
 * controller events do nothing here.
 */
package app.core;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.brarofen.roshan.ui.widget.view.StrokeDraweeView;

public class StrokeDraweeViewListener extends BaseControllerListener {

  final StrokeDraweeView view;

  public StrokeDraweeViewListener(StrokeDraweeView view) {
    this.view = view;
  }

  @Override
  public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
    view.showStroke();
  }
}
