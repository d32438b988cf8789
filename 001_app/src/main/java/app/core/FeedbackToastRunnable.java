/*
 * Runnable posted after a successful feedback submit. It shows a long success toast with the
 * application context, then finishes the feedback activity.
 */
package app.core;

import android.widget.Toast;

import com.brarofen.roshan.R;

class FeedbackToastRunnable implements Runnable {

  final FeedbackResultListener owner;

  FeedbackToastRunnable(FeedbackResultListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    Toast.makeText(owner.activity.app.getContext(), R.string.setting_feedback_succeed, Toast.LENGTH_LONG).show();
    owner.activity.finish();
  }
}
