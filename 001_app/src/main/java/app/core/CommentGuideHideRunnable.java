/*
 * Delayed task posted by CommentGuideClickListener. It sets both the guide and hint views to GONE,
 * so neither takes up layout space.
 */
package app.core;

import android.view.View;

class CommentGuideHideRunnable implements Runnable {
  final CommentGuideClickListener parent;

  CommentGuideHideRunnable(CommentGuideClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.guideView.setVisibility(View.GONE);
    parent.hintView.setVisibility(View.GONE);
  }
}
