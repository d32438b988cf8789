/*
 * Shows the cover view only when the model has display images and sizes it from the first image's
 * aspect ratio; the resize is posted to the view and carried out by CoverResizeTask.
 */
package app.core;

import android.widget.ImageView;

import com.brarofen.api.proto.Image;
import com.brarofen.ripple_framework.model.Model;

public class CoverImagePresenter2 extends ModelPresenter {

  static final String TAG = CoverImagePresenter2.class.getSimpleName();

  @Override
  protected void bind2(Model model) {
    DebugLog.log(TAG, model.getTitle());
    if (!ListUtils.isEmpty(model.getDisplayImages())) {
      getViewHelper().show();
      applyCoverRatio(getViewHelper().getCoverImage(), model.getDisplayImages().get(0));
    } else {
      getViewHelper().hide();
    }
  }

  public static void applyCoverRatio(final ImageView coverView, Image coverImage) {
    float ratio = 1.333f;
    if (coverImage != null && coverImage.width != null && coverImage.height != null
        && coverImage.width != 0) {
      ratio = (float) coverImage.width / coverImage.height;
      ratio = Math.max(1, Math.min(2, ratio));
      DebugLog.log(TAG, "image width=%s height=%s ratio=%s | view width=%s height=%s",
          coverImage.width, coverImage.height, ratio, coverView.getWidth(),
          coverView.getHeight());
    }
    coverView.post(new CoverResizeTask(coverView, ratio, coverImage));
  }

}
