package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the clock collapse of the main frame: the notification adds and removals queued while it
 * ran are applied now, in the order they came.
 */
class ResetAnimatorListener extends AnimatorListenerAdapter {

  final KeyguardMainFrame owner;

  ResetAnimatorListener(KeyguardMainFrame owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Copied first: an applied action can make the frame queue new ones.
    Runnable[] actions = owner.pendingActions.toArray(new Runnable[owner.pendingActions.size()]);
    owner.pendingActions.clear();
    for (Runnable action : actions) {
      action.run();
    }
  }
}
