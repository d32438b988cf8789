/*
 * Reports a failed feedback submission as onResult(false); the error details are not passed on,
 * and a null callback is allowed.
 */
package app.core;

import com.android.volley.VolleyError;

class FeedbackErrorListener
  implements RequestBuilder.ErrorListener
{
  final FeedbackSubmitter submitter;
  final FeedbackSubmitter.SubmitCallback callback;

  FeedbackErrorListener(FeedbackSubmitter submitter, FeedbackSubmitter.SubmitCallback callback)
  {
    this.submitter = submitter;
    this.callback = callback;
  }

  @Override
  public void onError(VolleyError error)
  {
    if (this.callback != null)
      this.callback.onResult(false);
  }
}
