/*
 * Opens FeedbackActivity from the settings screen on click, using an explicit intent aimed at that
 * class.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.FeedbackActivity;
import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

public class FeedbackClickListener implements View.OnClickListener {
  final SettingsActivity activity;

  public FeedbackClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent();
    intent.setClass(activity, FeedbackActivity.class);
    // The intent carries no extras, so the feedback screen gets no data from this caller.
    activity.startActivity(intent);
  }
}
