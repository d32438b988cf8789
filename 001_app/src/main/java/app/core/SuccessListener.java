/*
 * Reports a successful feedback submission as onResult(true); the response, always null from
 * FeedbackTicketRequest, is ignored, and a null callback is allowed.
 */
package app.core;

class SuccessListener
  implements RequestBuilder.ResponseListener<String>
{
  final FeedbackSubmitter submitter;
  final FeedbackSubmitter.SubmitCallback callback;

  SuccessListener(FeedbackSubmitter submitter, FeedbackSubmitter.SubmitCallback callback)
  {
    this.submitter = submitter;
    this.callback = callback;
  }

  @Override
  public void onResponse(String response)
  {
    if (this.callback != null)
      this.callback.onResult(true);
  }
}
