/*
 * When a rule request fails, removes the key from the manager's fetching set, so the next dispatch
 * for that key starts a new load.
 */
package app.core;

import com.android.volley.VolleyError;

class RuleErrorListener
  implements RequestBuilder.ErrorListener
{
  final RegexTriggerManager owner;
  final String patternKey;

  RuleErrorListener(RegexTriggerManager regexTriggerManager, String key)
  {
    owner = regexTriggerManager;
    patternKey = key;
  }

  @Override
  public void onError(VolleyError error)
  {
    owner.fetching.remove(patternKey);
  }
}
