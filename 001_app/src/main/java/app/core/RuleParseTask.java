/*
 * Turns a rule response body into a PatternRule in the background: the text is decrypted, parsed
 * with the manager's Gson and written to the fetcher's storage. Back on the main thread the key
 * always leaves the fetching set, and a parsed rule is cached and its waiting requests are
 * flushed.
 */
package app.core;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.brarofen.roshan.business.scene.trigger.extractor.regex.model.PatternRule;

class RuleParseTask extends AsyncTask<String, Object, PatternRule> {

  final RuleResponseListener parent;

  RuleParseTask(RuleResponseListener parent) {
    this.parent = parent;
  }

  protected PatternRule parseRule(String... params) {
    String jsonRawString = params[0];
    // An empty body, failed decryption and bad JSON each return null, so nothing is stored and no
    // queued request is run.
    if (TextUtils.isEmpty(jsonRawString)) {
      DebugLog.warn(RegexTriggerManager.TAG, "empty response");
      return null;
    }
    String jsonString = CipherUtils.decrypt(jsonRawString);
    if (TextUtils.isEmpty(jsonString)) {
      DebugLog.warn(RegexTriggerManager.TAG, "failed to decrypt");
      return null;
    }
    PatternRule patternRule = null;
    try {
      patternRule = parent.owner.gson.fromJson(jsonString, PatternRule.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
    if (patternRule == null) {
      DebugLog.warn(RegexTriggerManager.TAG, "failed to deserialize");
      return null;
    }
    // Storage is written before the rule reaches the in-memory map, so later loads of this key
    // through RuleFetchCallback find it without a network request.
    parent.owner.fetcher.put(parent.patternKey, patternRule);
    return patternRule;
  }

  protected void deliverRule(PatternRule patternRule) {
    super.onPostExecute(patternRule);
    // The key is cleared even when parsing failed, so a later dispatch can start a new fetch.
    parent.owner.fetching.remove(parent.patternKey);
    if (patternRule != null) {
      parent.owner.rules.put(parent.patternKey, patternRule);
      parent.owner.flushPending(parent.patternKey, patternRule);
    }
  }

  @Override
  protected PatternRule doInBackground(String... params) {
    return parseRule(params);
  }

  @Override
  protected void onPostExecute(PatternRule result) {
    deliverRule(result);
  }
}
