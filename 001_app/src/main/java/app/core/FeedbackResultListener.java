/*
 * Receives the result of a feedback submit and posts either the success or the failure toast
 * runnable to the feedback activity's handler. The toast therefore runs on that handler's thread.
 */
package app.core;

import com.brarofen.roshan.snaplock.activity.settings.FeedbackActivity;

public class FeedbackResultListener implements FeedbackSubmitter.SubmitCallback {

  final FeedbackActivity activity;

  public FeedbackResultListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(boolean result) {
    if (result) {
      FeedbackActivity.getHandler(activity).post(new FeedbackToastRunnable(this));
    } else {
      FeedbackActivity.getHandler(activity).post(new FeedbackFailureToast(this));
    }
  }
}
