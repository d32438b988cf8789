/*
 * Sets the cover view's height to its current width divided by the ratio, then posts
 * CoverHeightTask so the image loads after this layout change; e.g. width 720 at ratio 1.333 gives
 * height 540.
 */
package app.core;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.brarofen.api.proto.Image;

final class CoverResizeTask implements Runnable {

  final ImageView view;
  final float ratio;
  final Image image;

  CoverResizeTask(ImageView view, float ratio, Image image) {
    this.view = view;
    this.ratio = ratio;
    this.image = image;
  }

  @Override
  public void run() {
    int height = (int) (view.getWidth() / ratio);
    ViewGroup.LayoutParams params = view.getLayoutParams();
    params.height = height;
    view.setLayoutParams(params);
    DebugLog.log(CoverImagePresenter2.TAG, "1 coverView want height=%s and actual height = %s",
        height, view.getHeight());
    view.post(new CoverHeightTask(this, height));
  }
}
