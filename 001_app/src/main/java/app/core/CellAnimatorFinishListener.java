package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.brarofen.roshan.ui.widget.cellview.CellLayout;

/**
 * Ends one drop-preview fade of a CellLayout: once a preview has faded out completely its bitmap
 * is dropped, so onDraw no longer draws that slot.
 */
public class CellAnimatorFinishListener extends AnimatorListenerAdapter {

  final CellLayout cellLayout;
  final ReversibleAnimator animator;

  public CellAnimatorFinishListener(CellLayout cellLayout, ReversibleAnimator animator) {
    this.cellLayout = cellLayout;
    this.animator = animator;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    Object value = ((ValueAnimator) animation).getAnimatedValue();
    if (value instanceof Float && (Float) value == 0f) {
      animator.setTag(null);
    }
  }
}
