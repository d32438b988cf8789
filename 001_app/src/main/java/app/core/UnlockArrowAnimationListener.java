/*
 * Keeps the unlock-arrow animation looping. Each time it ends, the set restarts after 1680 ms
 * unless the holder is hidden. A hidden holder instead becomes invisible, its set's listeners are
 * removed and its animating flag is cleared.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brarofen.roshan.ui.widget.view.UnlockArrowHolder;

public class UnlockArrowAnimationListener extends AnimatorListenerAdapter {

  final UnlockArrowHolder holder;

  public UnlockArrowAnimationListener(UnlockArrowHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    if (UnlockArrowHolder.isHidden(holder)) {
      holder.setVisibility(View.INVISIBLE);
      UnlockArrowHolder.getAnimatorSet(holder).removeAllListeners();
      UnlockArrowHolder.setAnimating(holder, false);
    } else {
      holder.setVisibility(View.VISIBLE);
      UnlockArrowHolder.getAnimatorSet(holder).setStartDelay(1680L);
      UnlockArrowHolder.getAnimatorSet(holder).start();
    }
  }
}
