/*
 * Reports to StoryLogger whether a suggestion action started from the spinner succeeded, tagged
 * STORY_CARD_ACTION_CLICK. The model passed is the spinner presenter's own bound model, not the
 * chosen suggestion.
 */
package app.core;

class SuggestionActionCallback implements AppInvokeTask.AppInvokeCallback{
  
  SuggestionActionCallback(SuggestionSpinnerListener listener) {
    owner = listener;
  }
  
  final SuggestionSpinnerListener owner;

  @Override
  public void onSuccess() {
    StoryLogger.reportIntentExecute(owner.owner.getModel(), "STORY_CARD_ACTION_CLICK", true);
  }

  @Override
  public void onFailure() {
    StoryLogger.reportIntentExecute(owner.owner.getModel(), "STORY_CARD_ACTION_CLICK", false);
  }
  
}
