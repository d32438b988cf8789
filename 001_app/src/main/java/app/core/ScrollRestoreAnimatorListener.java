/*
 * End callback for the comment-guide scroll animation. It hides the parent's guide view and
 * scrolls the view back to the vertical offset saved before animating, with x fixed at 0.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ScrollRestoreAnimatorListener extends AnimatorListenerAdapter {
  final CommentGuideScrollClickListener parent;
  final View scrollView;
  final int scrollY;

  ScrollRestoreAnimatorListener(CommentGuideScrollClickListener parent, View scrollView,
      int scrollY) {
    this.parent = parent;
    this.scrollView = scrollView;
    this.scrollY = scrollY;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    parent.guideView.setVisibility(View.GONE);
    scrollView.scrollTo(0, scrollY);
  }
}
