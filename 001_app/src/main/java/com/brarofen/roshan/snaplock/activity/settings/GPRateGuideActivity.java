/*
 * Guide screen that animates a circle view and delays its real finish. Each focus gain replays the
 * animation: the circle fades in, shrinks from 1.6x to normal size and drops by
 * gp_guide_anim_down_length, then rises past its start by gp_guide_anim_up_length while fading
 * out. finish() is overridden to move the task to back and post GPRateGuideRefreshTask after 500
 * ms; the real finish is reached only through finishSuper.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.brarofen.roshan.R;

import app.core.GPRateGuideAnimatorListener;
import app.core.GPRateGuideCloseListener;
import app.core.GPRateGuideRefreshTask;

public class GPRateGuideActivity extends Activity {

  private View root;
  private View circleView;
  private int tapCount;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.gprateus_guide_layout);
    // Zero resource ids turn off the opening transition.
    overridePendingTransition(0, 0);
    initViews();
  }

  private void initViews() {
    root = findViewById(R.id.root);
    circleView = findViewById(R.id.gprate_circle_iv);
    root.setOnClickListener(new GPRateGuideCloseListener(this));
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Runs on every focus gain, so returning to this window replays the animation.
    if (hasFocus) {
      playEntryAnimation();
    }
  }

  private void playEntryAnimation() {
    Resources res = getResources();
    final AnimatorSet bounceAnim = new AnimatorSet();
    ObjectAnimator anim1 = ObjectAnimator.ofFloat(circleView, "alpha", 0.0f,
        1.0f);
    ObjectAnimator anim2 = ObjectAnimator.ofFloat(circleView, "scaleX", 1.6f,
        1.0f);
    ObjectAnimator anim3 = ObjectAnimator.ofFloat(circleView, "scaleY", 1.6f,
        1.0f);
    ObjectAnimator anim4 = ObjectAnimator.ofFloat(circleView, "Y",
        circleView.getY(),
        circleView.getY() + res.getDimensionPixelSize(R.dimen.gp_guide_anim_down_length));
    anim4.setDuration(250);
    bounceAnim.playTogether(anim1, anim2, anim3, anim4);
    // 圆点上移并淡出
    final AnimatorSet shrinkAnim = new AnimatorSet();
    shrinkAnim.playTogether(
        ObjectAnimator.ofFloat(circleView, "Y",
            circleView.getY() + res.getDimensionPixelSize(R.dimen.gp_guide_anim_down_length),
            circleView.getY() - res.getDimensionPixelSize(R.dimen.gp_guide_anim_up_length)),
        ObjectAnimator.ofFloat(circleView, "alpha", 1f, 1f, 1f, 0f));
    shrinkAnim.setDuration(750);

    AnimatorSet bouncePlusShrink = new AnimatorSet();
    bouncePlusShrink.playSequentially(bounceAnim, shrinkAnim);
    bouncePlusShrink.start();
    bouncePlusShrink.addListener(new GPRateGuideAnimatorListener(this, bouncePlusShrink));
  }

  @Override
  public void finish() {
    // Moving the task back instead of finishing lets the posted task still run against this
    // activity 500 ms later.
    moveTaskToBack(false);
    root.postDelayed(new GPRateGuideRefreshTask(this), 500);
  }

  private void superFinish() {
    super.finish();
  }

  public static int getTapCount(GPRateGuideActivity gpRateGuideActivity) {
    return gpRateGuideActivity.tapCount;
  }

  public static int incrementTapCount(GPRateGuideActivity gpRateGuideActivity) {
    // Post-increment: returns the count before adding one.
    return gpRateGuideActivity.tapCount++;
  }

  public static void finishSuper(GPRateGuideActivity gpRateGuideActivity) {
    gpRateGuideActivity.superFinish();
  }
}
