/*
 * Receives the stored PatternRule for a key. A stored rule is cached in the manager, the key
 * leaves the fetching set and the queued requests run. When nothing is stored, the rule is
 * requested over the network instead.
 */
package app.core;

import com.brarofen.roshan.business.scene.trigger.extractor.regex.model.PatternRule;

class RuleFetchCallback
  implements PrefStorage.ValueCallback<PatternRule>
{
  final RegexTriggerManager owner;
  final RegexTriggerManager.PendingRequest request;
  final String patternKey;

  RuleFetchCallback(RegexTriggerManager regexTriggerManager, RegexTriggerManager.PendingRequest pendingRequest, String key)
  {
    owner = regexTriggerManager;
    request = pendingRequest;
    patternKey = key;
  }

  @Override
  public void onValue(PatternRule patternRule)
  {
    if (patternRule == null)
    {
      // The key stays in fetching here, so further requests keep queuing until the network
      // response or error arrives.
      owner.sendRuleRequest(request);
      return;
    }

    owner.rules.put(patternKey, patternRule);
    owner.fetching.remove(patternKey);
    owner.flushPending(patternKey, patternRule);
  }
}
