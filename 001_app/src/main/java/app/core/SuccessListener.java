package app.core;

class SuccessListener
  implements RequestBuilder.ResponseListener<String>
{
  final FeedbackSubmitter submitter;
  final FeedbackSubmitter.SubmitCallback callback;

  SuccessListener(FeedbackSubmitter paramFeedbackSubmitter, FeedbackSubmitter.SubmitCallback paramSubmitCallback)
  {
    this.submitter = paramFeedbackSubmitter;
    this.callback = paramSubmitCallback;
  }

  @Override
  public void onResponse(String paramString)
  {
    // The response body is ignored. Any success reports true, and a null callback is allowed.
    if (this.callback != null)
      this.callback.onResult(true);
  }
}
