/*
 * Records that the comment guide was clicked and opens the market page. One second later it hides
 * the guide and hint views through a posted CommentGuideHideRunnable.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

public class CommentGuideClickListener implements View.OnClickListener {
  final SettingsActivity activity;
  final View guideView;
  final View hintView;

  public CommentGuideClickListener(SettingsActivity activity, View guideView, View hintView) {
    this.activity = activity;
    this.guideView = guideView;
    this.hintView = hintView;
  }

  @Override
  public void onClick(View view) {
    RoshanApplication.getEnvironment().putBoolean("comment_guide_clicked", true);
    SettingsActivity.openMarketPageFrom(activity);
    // The 1000 ms delay runs on guideView's message queue. The runnable reaches both views through
    // this listener's fields.
    guideView.postDelayed(new CommentGuideHideRunnable(this), 1000L);
  }
}
