/*
 * Hands a successful rule response for one pattern key to a RuleParseTask on the host's task
 * executor, so that decryption and parsing run in the task's doInBackground.
 */
package app.core;

class RuleResponseListener
  implements RequestBuilder.ResponseListener<String>
{
  final RegexTriggerManager owner;
  final String patternKey;

  RuleResponseListener(RegexTriggerManager regexTriggerManager, String key)
  {
    owner = regexTriggerManager;
    patternKey = key;
  }

  @Override
  public void onResponse(String response)
  {
    owner.host.getTaskExecutor().executeTask(new RuleParseTask(this), new String[] { response });
  }
}
