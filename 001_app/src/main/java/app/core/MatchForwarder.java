/*
 * Passes the RuleExtractor's match callback on to the owning RegexExtractor, handing each request
 * and its matched rules to the owner's RegexTriggerManager, which loads the pattern rule for each
 * one.
 */
package app.core;

import com.brarofen.roshan.business.scene.trigger.extractor.regex.ExtractRequest;
import com.brarofen.roshan.business.scene.trigger.extractor.regex.model.MatcherRule;

import java.util.List;

class MatchForwarder
  implements RuleExtractor.MatchCallback
{
  final RegexExtractor owner;

  MatchForwarder(RegexExtractor regexExtractor)
  {
    owner = regexExtractor;
  }

  @Override
  public void onMatched(ExtractRequest request, List<MatcherRule> matcherRules)
  {
    owner.ruleLoader.extractAll(request, matcherRules);
  }
}
