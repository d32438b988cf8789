/*
 * Lets a tap on the bug row act like a tap on the bug checkbox: performClick runs that box's own
 * click and checked-change handling.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.FeedbackActivity;

public class FeedbackBugClickListener implements View.OnClickListener {

  final FeedbackActivity activity;

  public FeedbackBugClickListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    FeedbackActivity.getBugCheckBox(activity).performClick();
  }

}
