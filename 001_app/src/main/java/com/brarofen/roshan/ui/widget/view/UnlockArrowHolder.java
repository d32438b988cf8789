/*
 * Runs three arrows in a staggered loop: each slides right while fading in then out. A single
 * ValueAnimator drives all of them through ArrowEvaluator, which sets each arrow's translation and
 * alpha as a side effect of computing the value. The animating flag lets startAnimation run only
 * once until hideArrows stops the set; hideWithPause and resume toggle the hidden flag, which the
 * static accessors expose along with the AnimatorSet and the animating flag.
 */
package com.brarofen.roshan.ui.widget.view;

import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.brarofen.roshan.R;

import app.core.UnlockArrowAnimationListener;

public class UnlockArrowHolder extends RelativeLayout {

  private UnlockArrow[] arrows;
  private ValueAnimator arrowAnimator;
  private AnimatorSet animatorSet;
  private boolean animating;
  private boolean hidden;
  private int animationDistance = 0;
  private int arrowGap = 0;

  // Accessors used by UnlockArrowAnimationListener.
  public static boolean isHidden(UnlockArrowHolder holder) {
    return holder.hidden;
  }

  public static AnimatorSet getAnimatorSet(UnlockArrowHolder holder) {
    return holder.animatorSet;
  }

  public static void setAnimating(UnlockArrowHolder holder, boolean animating) {
    holder.animating = animating;
  }

  public UnlockArrowHolder(Context context) {
    super(context);
    init();
  }

  public UnlockArrowHolder(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public UnlockArrowHolder(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {

    animationDistance = (int) getResources().getDimension(R.dimen.unlock_arrow_animation_distance);
    arrowGap = getResources().getDimensionPixelSize(R.dimen.unlock_arrow_gap);

    arrows = new UnlockArrow[3];
    for (int i = 0; i < 3; i++) {
      arrows[i] = new UnlockArrow(getContext());
      addView(arrows[i]);
      arrows[i].setAlpha(0f);
    }

    animatorSet = new AnimatorSet();
    animatorSet.setInterpolator(new LinearInterpolator());

    // The last arrow starts 2 gaps behind the first, so running to 2×distance + 2×gap lets it also
    // reach the full 2×distance.
    float end = animationDistance * 2 + arrowGap * 2;
    // Each cycle takes 1680 ms.
    arrowAnimator = ObjectAnimator.ofObject(new ArrowEvaluator(), 0, end).setDuration(1680);
    animatorSet.play(arrowAnimator);
  }

  public void showArrows() {

    for (int i = 0; i < 3; i++) {
      // Hardware layers make the per-frame alpha and translation changes cheaper; hideArrows turns
      // them off again.
      arrows[i].setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    startAnimation();
  }

  private void startAnimation() {
    if (!animating) {
      setVisibility(VISIBLE);
      // A new listener is added on each start; hideArrows removes all of them.
      animatorSet.addListener(new UnlockArrowAnimationListener(this));
      animatorSet.start();
      animating = true;
    }
  }

  public void hideArrows() {

    if (animating) {
      setVisibility(INVISIBLE);
      // Listeners are removed before end() so none receive the end callback this call triggers.
      animatorSet.removeAllListeners();
      animatorSet.end();
      animating = false;
      hidden = false;

      for (int i = 0; i < 3; i++) {
        arrows[i].setLayerType(View.LAYER_TYPE_NONE, null);
      }
    }

  }

  public void hideWithPause() {
    hidden = true;
    setVisibility(INVISIBLE);
  }

  public void resume() {
    hidden = false;
    startAnimation();
  }

  public class ArrowEvaluator extends FloatEvaluator {

    @Override
    public Float evaluate(float fraction, Number startValue, Number endValue) {
      float startFloat = startValue.floatValue();
      float animationOffset = startFloat + fraction * (endValue.floatValue() - startFloat);

      for (int i = 0; i < 3; i++) {

        // Each arrow trails the previous one by arrowGap and is clamped to 0 to 2×distance, so
        // arrows that have not started or have finished stay at an edge with alpha 0.
        float offset = animationOffset - arrowGap * i;
        if (offset < 0) {
          offset = 0;
        } else if (offset > animationDistance * 2) {
          offset = animationDistance * 2;
        }

        arrows[i].setTranslationX(offset);

        float alpha;
        // Alpha rises linearly to 1 at the midpoint and falls back to 0 at twice the distance.
        if (offset > animationDistance) {
          alpha = (animationDistance * 2 - offset) / animationDistance * 1f;
        } else {
          alpha = offset / animationDistance * 1f;
        }

        arrows[i].setAlpha(alpha);
      }

      return startFloat + fraction * (endValue.floatValue() - startFloat);
    }
  }
}
