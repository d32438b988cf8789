/*
 * Passes each ExtractMatch from RegexTriggerManager, unchanged, to the ExtractCallback that was
 * given to RegexExtractor.
 */
package app.core;

class ResultForwarder
  implements RegexTriggerManager.ResultCallback
{
  final RegexExtractor owner;
  final RegexExtractor.ExtractCallback callback;

  ResultForwarder(RegexExtractor regexExtractor, RegexExtractor.ExtractCallback extractCallback)
  {
    owner = regexExtractor;
    callback = extractCallback;
  }

  @Override
  public void onResult(ExtractMatch match)
  {
    callback.onResult(match);
  }
}
