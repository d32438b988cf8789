/*
 * Runnable that shows the long "feedback failed" toast, using the application context reached
 * through the owning FeedbackResultListener's activity.
 */
package app.core;

import android.widget.Toast;

import com.brarofen.roshan.R;

class FeedbackFailureToast implements Runnable {

  final FeedbackResultListener        outer;

  FeedbackFailureToast(FeedbackResultListener outer) {
    this.outer = outer;
  }

  @Override
  public void run() {
    Toast.makeText(outer.activity.app.getContext(), R.string.setting_feedback_failed, Toast.LENGTH_LONG).show();
  }
}
