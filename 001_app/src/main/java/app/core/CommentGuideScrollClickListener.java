/*
 * Records the comment-guide click, then starts two 300 ms animations together. The settings scroll
 * view scrolls down by the scroll target's height while the comment guide slides up by its own
 * height. When the scroll ends, ScrollRestoreAnimatorListener hides the guide and returns the
 * scroll view to its starting offset. When the slide ends, HideCommentGuideAnimatorListener hides
 * the scroll target.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.view.View;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

public class CommentGuideScrollClickListener implements View.OnClickListener {
  final SettingsActivity activity;
  final View scrollTarget;
  final View guideView;
  final View guideContainer;

  public CommentGuideScrollClickListener(SettingsActivity activity, View scrollTarget,
      View guideView, View guideContainer) {
    this.activity = activity;
    this.scrollTarget = scrollTarget;
    this.guideView = guideView;
    this.guideContainer = guideContainer;
  }

  @Override
  public void onClick(View view) {
    RoshanApplication.getEnvironment().putBoolean("comment_guide_clicked", true);
    View scrollView = activity.findViewById(R.id.setting_scroll_view);
    int originalY = scrollView.getScrollY();
    // Example: a scrollY of 120 and a 200-pixel target give finalY 320. The starting value 120 is
    // passed on so the end listener can scroll back to it.
    int finalY = originalY + scrollTarget.getHeight();
    ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollY", finalY)
        .setDuration(300);
    animator.addListener(new ScrollRestoreAnimatorListener(this, scrollView, originalY));
    animator.start();

    View commentGuide = guideContainer.findViewById(R.id.comment_guide);
    commentGuide.animate()
        .translationY(-commentGuide.getHeight())
        .setDuration(300)
        .setListener(new HideCommentGuideAnimatorListener(this))
        .start();
  }
}
