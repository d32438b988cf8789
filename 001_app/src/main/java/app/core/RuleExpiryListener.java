/*
 * When a stored key changes and the fetcher no longer holds it, drops that key's loaded rule and
 * compiled patterns, so the next request reloads and recompiles them.
 */
package app.core;

class RuleExpiryListener
  implements PrefStorage.KeyChangeListener
{
  final RegexTriggerManager owner;

  RuleExpiryListener(RegexTriggerManager regexTriggerManager)
  {
    owner = regexTriggerManager;
  }

  @Override
  public void onKeyChanged(String key)
  {
    if (!owner.fetcher.contains(key))
    {
      owner.rules.remove(key);
      RegexTriggerManager.MatchTask.compiledPatterns.remove(key);
    }
  }
}
