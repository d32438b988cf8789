/*
 * Lets a tap on the suggestion row act like a tap on the suggestion checkbox: performClick runs
 * that box's own click and checked-change handling.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.FeedbackActivity;

public class FeedbackSuggestionClickListener implements View.OnClickListener {

  final FeedbackActivity activity;

  public FeedbackSuggestionClickListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    FeedbackActivity.getSuggestCheckBox(activity).performClick();
  }

}
