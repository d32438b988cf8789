package app.core;

import android.animation.Animator;

/**
 * Keeps each animator made by AnimatorUtils in AnimatorUtils.cleanupTargets while it runs, and
 * drops it when it ends or is cancelled.
 */
class AnimatorCleanupListener implements Animator.AnimatorListener {

  @Override
  public void onAnimationStart(Animator animation) {
    AnimatorUtils.cleanupTargets.put(animation, null);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    AnimatorUtils.cleanupTargets.remove(animation);
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    AnimatorUtils.cleanupTargets.remove(animation);
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }
}
