package app.core;

import com.android.volley.VolleyError;

class FeedbackErrorListener
  implements RequestBuilder.ErrorListener
{
  final FeedbackSubmitter submitter;
  final FeedbackSubmitter.SubmitCallback callback;

  FeedbackErrorListener(FeedbackSubmitter paramFeedbackSubmitter, FeedbackSubmitter.SubmitCallback paramSubmitCallback)
  {
    this.submitter = paramFeedbackSubmitter;
    this.callback = paramSubmitCallback;
  }

  @Override
  public void onError(VolleyError paramVolleyError)
  {
    // Every VolleyError becomes false with no detail passed on. A null callback is allowed.
    if (this.callback != null)
      this.callback.onResult(false);
  }
}
