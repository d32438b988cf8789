/*
 * End callback for the comment-guide slide started by CommentGuideScrollClickListener. When the
 * animation finishes, it sets the parent's scroll target to GONE so the target no longer takes
 * layout space.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideCommentGuideAnimatorListener extends AnimatorListenerAdapter {
  final CommentGuideScrollClickListener parent;

  HideCommentGuideAnimatorListener(CommentGuideScrollClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    parent.scrollTarget.setVisibility(View.GONE);
  }
}
