/*
 * Turns matched MatcherRules into field maps by loading the PatternRule for each rule's pattern
 * key and running its regexes over the request content. A rule is looked up first in the in-memory
 * rules map, then in PatternRuleFetcher storage, and last over the network. While a key is
 * loading, its requests wait in a per-key queue and are flushed once the rule arrives. The
 * fetching set keeps a key from being loaded twice at once, and the helper listener and callback
 * classes read and change these fields directly.
 */
package app.core;

import android.os.AsyncTask;

import com.android.volley.DefaultRetryPolicy;

import com.google.gson.Gson;
import com.brarofen.roshan.business.scene.trigger.extractor.regex.ExtractRequest;
import com.brarofen.roshan.business.scene.trigger.extractor.regex.model.MatcherRule;
import com.brarofen.roshan.business.scene.trigger.extractor.regex.model.PatternRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.regex.PatternSyntaxException;

class RegexTriggerManager {

  final static String TAG = RegexTriggerManager.class.getSimpleName();
  final AppHost host;
  final PatternRuleFetcher fetcher;
  final Gson gson = new Gson();
  /**
   * Rules already loaded, by pattern key; RuleExpiryListener drops an entry once its key leaves
   * storage.
   */
  final Map<String, PatternRule> rules = new HashMap<String, PatternRule>();
  /**
   * Keys with a storage read or network request in progress; dispatch checks it so that a second
   * load does not start while one is running.
   */
  final Set<String> fetching = new HashSet<String>();
  /**
   * Requests waiting for their key's rule, in arrival order; each queue is created on first use
   * and drained by flushPending.
   */
  private final Map<String, Queue<PendingRequest>> pendingRequests = new HashMap<String, Queue<PendingRequest>>();
  // Requests held back while there is no network connection
  final Queue<BaseApiRequest> deferredTasks = new LinkedList<BaseApiRequest>();
  private final PrefStorage.KeyChangeListener ruleRemovalListener = new RuleExpiryListener(this);
  private final UserDataAdapter networkListener = new RegexTriggerNetworkListener(this);
  private final ResultCallback callback;

  public RegexTriggerManager(AppHost host, ResultCallback callback) {
    this.host = host;
    this.callback = callback;
    this.fetcher = new PatternRuleFetcher(host.getTaskExecutor());
  }

  protected void registerListeners() {
    host.getUserDataManager().addListener(networkListener);
    fetcher.addListener(ruleRemovalListener);
  }

  protected void unregisterListeners() {
    host.getUserDataManager().removeListener(networkListener);
    fetcher.removeListener(ruleRemovalListener);
  }

  /**
   * A null or empty list does nothing; otherwise each rule is dispatched on its own, so one
   * request can yield several results.
   */
  protected void extractAll(ExtractRequest request, List<MatcherRule> matcherRules) {
    if (ListUtils.isEmpty(matcherRules)) {
      return;
    }
    for (MatcherRule matcherRule : matcherRules) {
      extractRule(request, matcherRule);
    }
  }

  public interface ResultCallback {
    void onResult(ExtractMatch match);
  }

  protected void extractRule(ExtractRequest request, MatcherRule matcherRule) {
    PendingRequest pendingRequest = new PendingRequest(request, matcherRule);
    dispatch(pendingRequest);
  }

  /**
   * Example: two requests for key K that arrive before K is loaded both join K's queue, and only
   * the first starts a fetch, because K is then in fetching.
   */
  protected void dispatch(PendingRequest pendingRequest) {
    PatternRule patternRule = rules.get(pendingRequest.patternKey);
    if (patternRule != null) {
      runMatch(pendingRequest, patternRule);
    } else {
      enqueuePending(pendingRequest);
      if (!fetching.contains(pendingRequest.patternKey)) {
        fetchRule(pendingRequest);
      }
    }
  }

  private void enqueuePending(PendingRequest pendingRequest) {
    Queue<PendingRequest> queue = pendingRequests.get(pendingRequest.patternKey);
    if (queue == null) {
      queue = new LinkedList<PendingRequest>();
      pendingRequests.put(pendingRequest.patternKey, queue);
    }

    queue.offer(pendingRequest);
  }

  /**
   * Reads the stored rule asynchronously; RuleFetchCallback either flushes the queue or falls back
   * to sendRuleRequest when storage holds nothing.
   */
  private void fetchRule(PendingRequest pendingRequest) {
    String patternKey = pendingRequest.patternKey;
    if (fetching.contains(patternKey)) {
      return;
    }
    fetching.add(patternKey);
    fetcher.getAsync(patternKey, new RuleFetchCallback(this, pendingRequest, patternKey));
  }

  /**
   * Response and error listeners are tied to the key. While offline, the request is parked in
   * deferredTasks and submitted later by RegexTriggerNetworkListener.
   */
  final void sendRuleRequest(PendingRequest pendingRequest) {
    final String patternKey = pendingRequest.patternKey;
    // The URL uses only the rule's source and trigger type, not the pattern key.
    BaseApiRequest<String> request = new TextApiRequest(
        0,
        pendingRequest.buildUrl(),
        null,
        host.getApiContext(),
        new RuleResponseListener(this, patternKey),
        new RuleErrorListener(this, patternKey)
    );

    request.setRetryPolicy(new DefaultRetryPolicy());
    // With caching off, the response is not taken from Volley's cache.
    request.setShouldCache(false);
    if (NetworkUtil.isNetworkConnected(host.getContext())) {
      request.start();
    } else {
      deferredTasks.offer(request);
    }
  }

  private void runMatch(PendingRequest pendingRequest, PatternRule patternRule) {
    host.getTaskExecutor().executeTaskSerial(
        new MatchTask(pendingRequest, patternRule, callback), TAG, new Void[0]);
  }

  /**
   * Turns every queued request for the key into a match task; the emptied queue stays in the map.
   * If there is no queue, nothing is waiting.
   */
  void flushPending(String patternKey, PatternRule patternRule) {
    Queue<PendingRequest> pendingQueue = pendingRequests.get(patternKey);
    if (pendingQueue == null) {
      return;
    }
    PendingRequest pendingRequest;
    while ((pendingRequest = pendingQueue.poll()) != null) {
      runMatch(pendingRequest, patternRule);
    }
  }

  /**
   * One MatcherRule applied to one request; requests whose rules generate the same key share one
   * loaded rule.
   */
  static class PendingRequest {

    private final ExtractRequest request;
    private final MatcherRule matcherRule;
    private final String patternKey;

    private PendingRequest(ExtractRequest request, MatcherRule matcherRule) {
      this.request = request;
      this.matcherRule = matcherRule;
      this.patternKey = matcherRule.generatePatternKey();
    }

    private String buildUrl() {
      return "https://config.example/api/v2/config/trigger" + "/" +
          matcherRule.source + "/" + matcherRule.triggerType;
    }
  }

  /**
   * Compiles a rule's patterns once per key and tries them in order, returning the first accepted
   * match's fields; AsyncTask delivers the result on the main thread.
   */
  static class MatchTask extends AsyncTask<Void, Object, Map<String, String>> {

    private static final String TAG =
        RegexTriggerManager.TAG + "." + MatchTask.class.getSimpleName();
    /**
     * Static cache shared by all tasks and keyed like rules; RuleExpiryListener removes an entry
     * when its stored rule goes away.
     */
    static final Map<String, List<GroupPattern>> compiledPatterns =
        new HashMap<String, List<GroupPattern>>();
    private final PendingRequest pendingRequest;
    private final PatternRule rule;
    private final ResultCallback callback;

    private MatchTask(PendingRequest pendingRequest, PatternRule rule, ResultCallback callback) {
      this.pendingRequest = pendingRequest;
      this.rule = rule;
      this.callback = callback;
    }

    protected Map<String, String> match(Void... params) {
      List<GroupPattern> patterns = compiledPatterns.get(pendingRequest.patternKey);
      if (patterns == null) {
        patterns = new ArrayList<GroupPattern>();
        // The list is cached before compiling, so an empty pattern list leaves an empty entry;
        // later calls for this key skip compiling and find no match.
        compiledPatterns.put(pendingRequest.patternKey, patterns);
        if (ListUtils.isEmpty(rule.patterns)) {
          DebugLog.warn(TAG, "failed, empty regexPatterns");
          return null;
        }
        for (String pattern : rule.patterns) {
          GroupPattern regexPattern;
          try {
            regexPattern = GroupPattern.compile(pattern);
          } catch (PatternSyntaxException e) {
            e.printStackTrace();
            DebugLog.warn(TAG, e.getMessage());
            // A bad pattern is logged and skipped while the rest still compile. Example: with
            // three patterns and the second invalid, the cache holds two.
            continue;
          }
          patterns.add(regexPattern);
        }
      }

      for (GroupPattern regexPattern : patterns) {
        GroupMatcher matcher =
            regexPattern.matcher((CharSequence) pendingRequest.request.content);
        if (!matcher.find()) {
          continue;
        }

        // Null-valued entries are removed first, so a group that captured nothing does not count
        // toward the required fields.
        Map<String, String> fields = matcher.namedGroups();
        removeNullValues(fields);
        // A match is accepted only if a field remains and every required name is present;
        // otherwise the next pattern is tried. Example: required amount and date with only amount
        // captured fails.
        if (fields != null && !fields.isEmpty() && hasRequiredFields(rule.requiredFields, fields.keySet())) {
          // Notification matches also record the sender as packageName, and every accepted map
          // gets the trigger type under type; these overwrite groups that have the same names.
          if (pendingRequest.request.type == ExtractRequest.MessageType.NOTIFICATION) {
            fields.put("packageName", pendingRequest.request.sender);
          }
          fields.put("type", pendingRequest.matcherRule.triggerType);
          return fields;
        }
      }

      DebugLog.warn(TAG, "failed");
      return null;
    }

    private static void removeNullValues(Map<String, String> fields) {
      if (fields != null && !fields.isEmpty()) {
        Iterator<Map.Entry<String, String>> iterator = fields.entrySet().iterator();
        while (iterator.hasNext()) {
          if (iterator.next().getValue() == null) {
            iterator.remove();
          }
        }
      }
    }

    /**
     * A null or empty required list accepts any set of fields.
     */
    private static boolean hasRequiredFields(List<String> requiredSet, Set<String> subjectSet) {
      if (ListUtils.isEmpty(requiredSet)) {
        return true;
      }

      for (String required : requiredSet) {
        if (!subjectSet.contains(required)) {
          return false;
        }
      }
      return true;
    }

    /**
     * A null or empty map produces no callback, so the caller never hears of a failed match.
     */
    protected void deliverResult(Map<String, String> fields) {
      super.onPostExecute(fields);
      if (fields != null && !fields.isEmpty()) {
        ExtractMatch match = new ExtractMatch(pendingRequest.request, fields);
        callback.onResult(match);
      }
    }

    @Override
    protected Map<String, String> doInBackground(Void... params) {
      return match(params);
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {
      deliverResult(result);
    }
  }
}
