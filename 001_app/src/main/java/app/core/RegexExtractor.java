/*
 * Wires the two stages of regex extraction together. RuleExtractor takes submitted requests and
 * reports the matched MatcherRules through MatchForwarder. RegexTriggerManager loads each rule's
 * patterns and reports ExtractMatch results through ResultForwarder to the caller's callback.
 * start registers both stages' listeners, and stop removes them in reverse order.
 */
package app.core;

import com.brarofen.roshan.business.scene.trigger.extractor.regex.ExtractRequest;

public class RegexExtractor
{
  /**
   * Package-visible so that MatchForwarder can reach it.
   */
  final RegexTriggerManager ruleLoader;
  private final RuleExtractor requestExtractor;
  private final ExtractCallback callback;

  public RegexExtractor(AppHost appComponents, ExtractCallback extractCallback)
  {
    callback = extractCallback;
    ruleLoader = new RegexTriggerManager(appComponents, new ResultForwarder(this, extractCallback));
    requestExtractor = new RuleExtractor(appComponents, new MatchForwarder(this));
  }

  public void extract(ExtractRequest request)
  {
    requestExtractor.submit(request);
  }

  public void start()
  {
    ruleLoader.registerListeners();
    requestExtractor.registerNetworkListener();
  }

  public void stop()
  {
    requestExtractor.unregisterNetworkListener();
    ruleLoader.unregisterListeners();
  }

  public static abstract interface ExtractCallback
  {
    public abstract void onResult(ExtractMatch match);
  }
}
