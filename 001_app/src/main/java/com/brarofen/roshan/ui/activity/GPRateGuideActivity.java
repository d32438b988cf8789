/*
 * Shows a full-screen rating guide in which a circle image drops in, then rises and fades, each
 * time the window gains focus. A tap on the root view goes to GuideDismissClickListener. finish is
 * overridden to move the task to the back first and call the real finish 500 ms later, through
 * FinishDelayRunnable and callSuperFinish. The count field is read and incremented only through
 * the static helpers.
 */
package com.brarofen.roshan.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.brarofen.roshan.R;

import app.model.FinishDelayRunnable;
import app.model.GuideAnimatorListener;
import app.model.GuideDismissClickListener;

public class GPRateGuideActivity extends Activity
{
  private View rootView;
  private View circleView;
  private int count;

  public static int getCount(GPRateGuideActivity activity) {
    return activity.count;
  }

  /**
   * Post-increment: returns the value before adding one, so the first call yields 0 and leaves
   * count at 1.
   */
  public static int getAndIncrementCount(GPRateGuideActivity activity) {
    return activity.count++;
  }

  public static void callSuperFinish(GPRateGuideActivity activity) {
    activity.superFinish();
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.gprateus_guide_layout);
    // Zero enter and exit animation resources make the guide appear without a window transition.
    overridePendingTransition(0, 0);
    this.rootView = findViewById(R.id.root);
    this.circleView = findViewById(R.id.gprate_circle_iv);
    this.rootView.setOnClickListener(new GuideDismissClickListener(this));
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Runs on every focus gain, so returning to this window replays the whole sequence. The Y
    // positions are read from circleView at that moment.
    if (hasFocus) {
      Resources resources = getResources();
      AnimatorSet appearSet = new AnimatorSet();
      Animator fadeIn = ObjectAnimator.ofFloat(this.circleView, "alpha", new float[] { 0.0F, 1.0F });

      Animator scaleX = ObjectAnimator.ofFloat(this.circleView, "scaleX", new float[] { 1.6F, 1.0F });
      Animator scaleY = ObjectAnimator.ofFloat(this.circleView, "scaleY", new float[] { 1.6F, 1.0F });
      // Only this animator is given 250 ms; the fade and the two scale animators keep their own
      // default duration.
      Animator moveDown = ObjectAnimator.ofFloat(this.circleView, "Y", new float[] { this.circleView.getY(), this.circleView.getY() + resources.getDimensionPixelSize(R.dimen.gp_guide_anim_down_length) });
      moveDown.setDuration(250L);
      appearSet.playTogether(new Animator[] { fadeIn, scaleX, scaleY, moveDown });

      AnimatorSet riseSet = new AnimatorSet();
      // The rise starts where the drop ended and ends up_length above the original position. The
      // alpha keyframes 1, 1, 1, 0 keep the circle opaque for the first two thirds of the 750 ms
      // and fade it over the last third, about 250 ms.
      riseSet.playTogether(new Animator[] { ObjectAnimator.ofFloat(this.circleView, "Y", new float[] { this.circleView.getY() + resources.getDimensionPixelSize(R.dimen.gp_guide_anim_down_length), this.circleView.getY() - resources.getDimensionPixelSize(R.dimen.gp_guide_anim_up_length) }), ObjectAnimator.ofFloat(this.circleView, "alpha", new float[] { 1.0F, 1.0F, 1.0F, 0.0F }) });

      riseSet.setDuration(750L);

      AnimatorSet sequence = new AnimatorSet();
      sequence.playSequentially(new Animator[] { appearSet, riseSet });
      sequence.start();
      sequence.addListener(new GuideAnimatorListener(this, sequence));
    }
  }

  @Override
  public void finish() {
    // hide the task first, then really finish a little later
    moveTaskToBack(false);
    this.rootView.postDelayed(new FinishDelayRunnable(this), 500L);
  }

  /**
   * Because finish is overridden, this wrapper is the only route to Activity.finish; calling
   * finish again would just schedule another delayed run.
   */
  private void superFinish() {
    super.finish();
  }
}
