/*
 * Lets a tap on the praise row act like a tap on the praise checkbox: performClick runs that box's
 * own click and checked-change handling.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.FeedbackActivity;

public class FeedbackPraiseClickListener implements View.OnClickListener {

  final FeedbackActivity activity;

  public FeedbackPraiseClickListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    FeedbackActivity.getPraiseCheckBox(activity).performClick();
  }
}
