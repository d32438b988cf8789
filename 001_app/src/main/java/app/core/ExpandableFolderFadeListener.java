/*
 * Animator update listener that tints a folder's background black, with the tint's alpha following
 * the animated value.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.brarofen.roshan.ui.widget.view.ExpandableFolder;

public class ExpandableFolderFadeListener implements ValueAnimator.AnimatorUpdateListener {

  final ExpandableFolder folder;

  public ExpandableFolderFadeListener(ExpandableFolder folder) {
    this.folder = folder;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float progress = (Float) animation.getAnimatedValue();
    // Example: progress 0.5 gives alpha 116 (233 × 0.5, truncated); the darkest tint, at progress
    // 1, is 233 of 255.
    folder.setBackgroundColor(Color.argb((int) (233.0f * progress), 0, 0, 0));
  }
}
