/*
 * Animates three UnlockArrow children sliding right in a staggered wave. One animator counts from
 * 0 to twice the travel distance plus twice the gap. Its custom evaluator, rather than an update
 * listener, moves each arrow and sets its alpha on every frame. start() shows the holder and plays
 * the set, guarded by the animating flag. The static helpers let outside code clear that flag,
 * read the ended flag and reach the set.
 */
package com.brarofen.roshan.ui.widget;

import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.brarofen.roshan.R;

import app.ArrowAnimatorListener;

public class UnlockArrowHolder extends RelativeLayout {
  private UnlockArrow[] arrows;
  public AnimatorSet animatorSet;
  private ValueAnimator translateAnimator;
  private int animationDistance = 0;
  private int arrowGap = 0;
  public boolean animating;
  public boolean animationEnded;

  public UnlockArrowHolder(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialize();
  }

  public UnlockArrowHolder(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public UnlockArrowHolder(Context context) {
    super(context);
    initialize();
  }

  private void initialize() {
    animationDistance =
        (int) getResources().getDimension(R.dimen.unlock_arrow_animation_distance);
    arrowGap =
        getResources().getDimensionPixelSize(R.dimen.unlock_arrow_gap);
    arrows = new UnlockArrow[3];
    for (int i = 0; i < 3; i++) {
      arrows[i] = new UnlockArrow(getContext());
      addView(arrows[i]);
      // Arrows start invisible; only the evaluator gives them alpha.
      arrows[i].setAlpha(0f);
    }
    animatorSet = new AnimatorSet();
    animatorSet.setInterpolator(new LinearInterpolator());
    // The extra 2 * arrowGap lets the last arrow, which trails the first by two gaps, finish its
    // full 2 * animationDistance travel before the value reaches its end.
    float destination = 2 * animationDistance + 2 * arrowGap;
    translateAnimator =
        ObjectAnimator
            .ofObject(new ArrowEvaluator(), Integer.valueOf(0), destination)
            .setDuration(1680);
    animatorSet.play(translateAnimator);
  }

  public final void start() {
    // While the flag is set, further calls do nothing until resetAnimating clears it.
    if (!animating) {
      setVisibility(VISIBLE);
      animatorSet.addListener(new ArrowAnimatorListener(this));
      animatorSet.start();
      animating = true;
    }
  }

  public static boolean resetAnimating(UnlockArrowHolder holder) {
    holder.animating = false;
    return holder.animating;
  }
  
  public static boolean isAnimationEnded(UnlockArrowHolder holder) {
    return holder.animationEnded;
  }
  
  public static AnimatorSet getAnimatorSet(UnlockArrowHolder holder) {
    return holder.animatorSet;
  }

  public final class ArrowEvaluator extends FloatEvaluator {
    // Each arrow trails the previous one by the gap, fading in over the
    // first half of its travel and out over the second half.
    @Override
    public final Float evaluate(float f, Number startValue, Number endValue) {
      float start = startValue.floatValue();
      float result = start + f * (endValue.floatValue() - start);
      for (int i = 0; i < 3; i++) {
        float value = result - i * arrowGap;
        // Clamping to 0..2*animationDistance holds each arrow at its start until its turn and at
        // its end once finished. With distance 100 and gap 20, a value of 120 puts the arrows at
        // 120, 100 and 80, with alphas 0.8, 1.0 and 0.8.
        if (value < 0) {
          value = 0;
        } else if (value > 2 * animationDistance) {
          value = 2 * animationDistance;
        }
        arrows[i].setTranslationX(value);
        float alpha = 0;
        if (value > animationDistance) {
          alpha =
              1.0f * (2 * animationDistance - value) / animationDistance;
        } else {
          alpha = 1.0f * value / animationDistance;
        }
        arrows[i].setAlpha(alpha);
      }
      return start + f * (endValue.floatValue() - start);
    }
  }
}
