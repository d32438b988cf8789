/*
 * Matches text requests against keyword and package rules and reports the rules that fit. Requests
 * are queued until rules exist. Rules come first from storage, and from the server when none are
 * stored or the last update is older than the interval. Each match runs as a background task on a
 * copy of the rules. The loading, fetching and network-waiting flags keep a second load or fetch
 * from starting while one is in flight. The request, decrypt and load callbacks clear those flags
 * and drain the queue when they finish.
 */
package app.core;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;

import com.google.gson.Gson;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.scene.trigger.extractor.regex.ExtractRequest;
import com.brarofen.roshan.business.scene.trigger.extractor.regex.model.MatcherRule;
import com.brarofen.roshan.business.scene.trigger.extractor.regex.model.MatcherRules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * 根据本地配置提取规则，执行匹配，返回结果
 */
class RuleExtractor {

    static final String TAG = RuleExtractor.class.getSimpleName();
    /**
     * Maximum gap between config updates before submit queues the request and refreshes first.
     */
    private static final long CONFIG_UPDATE_INTERVAL = Constants.TIME_UNIT * 6L;

    final AppHost host;
    private final MatchCallback callback;

    /**
     * Requests waiting for rules, kept in arrival order; they are drained only when a load or
     * fetch installs rules.
     */
    private final Queue<ExtractRequest> pendingRequests;
    /**
     * Null until storage or the server supplies rules; each update replaces the whole object.
     */
    MatcherRules rules;
    final Gson gson;
    /**
     * Set while rules are read from storage, so more submits only queue.
     */
    boolean loadingRules;
    /**
     * Set while a server request is in flight; it is cleared by the response task or the error
     * listener.
     */
    boolean fetchingConfig;
    /**
     * Set when a fetch was put off for lack of network; the network listener resumes the fetch.
     */
    boolean waitingForNetwork;
    /**
     * Persists and reloads rules through save and loadAsync.
     */
    final MatcherRulesFetcher executor;
    /**
     * Compiled pattern cache; entries are evicted when their matcher changes version.
     */
    final PatternRuleFetcher patternCache;

    /**
     * Has effect only between registerNetworkListener and unregisterNetworkListener; otherwise a
     * fetch put off while offline waits for another stale submit.
     */
    private final UserDataAdapter networkListener = new app.core.NetworkChangeListener(this);

    protected RuleExtractor(AppHost hub, MatchCallback callback) {
        pendingRequests = new LinkedList<>();
        gson = new Gson();
        loadingRules = false;
        fetchingConfig = false;
        waitingForNetwork = false;
        this.host = hub;
        this.callback = callback;
        executor = new MatcherRulesFetcher(host.getTaskExecutor());
        patternCache = new PatternRuleFetcher(host.getTaskExecutor());
    }

    protected void registerNetworkListener() {
        host.getUserDataManager().addListener(networkListener);
    }

    protected void unregisterNetworkListener() {
        host.getUserDataManager().removeListener(networkListener);
    }

    protected void submit(ExtractRequest request) {
        // Empty content never matches and is dropped without queueing.
        if (TextUtils.isEmpty(request.content)) {
            return;
        }

        // With no rules yet, the request waits while stored rules load; RulesLoadCallback fetches
        // if storage is empty.
        if (rules == null) {
            pendingRequests.offer(request);
            if (!loadingRules) {
                loadConfig();
            }
        } else if (isConfigStale()) {
            pendingRequests.offer(request);
            if (!fetchingConfig) {
                fetchConfig();
            }
        } else {
            runMatch(request);
        }
    }

    private boolean isConfigStale() {
        long now = host.getUserDataManager().snapshot().timeData.currentTimeMillis;
        long last = RoshanApplication.getEnvironment().getLong("last_extractor_config_update_time", 0L);
        // The absolute difference also counts a clock that moved backwards. With the default of 0,
        // any clock beyond six units reads as stale, so the first check forces a fetch.
        return Math.abs(last - now) > CONFIG_UPDATE_INTERVAL;
    }

    final void markConfigUpdated() {
        // Uses the same snapshot clock as isConfigStale, so the two compare like with like.
        long now = host.getUserDataManager().snapshot().timeData.currentTimeMillis;
        RoshanApplication.getEnvironment().putLong("last_extractor_config_update_time", now);
    }

    private void runMatch(ExtractRequest request) {
        // Each task gets rules.clone(), not the field, so a later update does not swap the object
        // a running task reads.
        MatcherRules copy = rules.clone();
        app.core.RuleExtractor.MatchTask task = new app.core.RuleExtractor.MatchTask(request, copy, callback);

        host.getTaskExecutor().executeTaskSerial(task, TAG, new Void[0]);
    }

    final void drainPending() {
        // Empties the queue in FIFO order; callers must have set rules first, since runMatch
        // dereferences it.
        while (true) {
            ExtractRequest req = pendingRequests.poll();
            if (req == null) {
                break;
            }
            runMatch(req);
        }
    }

    private void loadConfig() {
        // Set before the async load so concurrent submits do not start a second load.
        loadingRules = true;
        executor.loadAsync(new app.core.RulesLoadCallback(this));
    }

    final void fetchConfig() {
        // When offline, fetchingConfig stays false; only waitingForNetwork records the pending
        // fetch.
        if (!NetworkUtil.isNetworkConnected(host.getContext())) {
            waitingForNetwork = true;
            EventLogger.logEvent(TAG, "waiting for network to update config");
            return;
        }

        fetchingConfig = true;
        Map<String, String> params = new HashMap<>();
        // The first fetch sends no version parameter; later ones send the installed version.
        if (rules != null) {
            params.put("version", String.valueOf(rules.version));
        }
        String url = "https://config.example/api/v2/config/trigger";
        // Method 0 is a GET. Success goes to ConfigResponseListener, which starts the decrypt
        // task, and failure to ConfigErrorListener.
        BaseApiRequest<String> req = new TextApiRequest(0, url, params, host.getApiContext(),
                new app.core.ConfigResponseListener(this), new app.core.ConfigErrorListener(this));
        req.setRetryPolicy(new DefaultRetryPolicy());
        // Caching is off, so every fetch reaches the server.
        req.setShouldCache(false);
        req.start();
    }

    /**
     * Called on the main thread only with a non-empty match list.
     */
    public interface MatchCallback {
        void onMatched(ExtractRequest request, List<MatcherRule> matchers);
    }

    /**
     * 规则匹配任务
     */
    static final class MatchTask extends AsyncTask<Void, Void, List<MatcherRule>> {
        private final ExtractRequest request;
        private final MatcherRules rules;
        private final MatchCallback callback;

        private MatchTask(ExtractRequest request, MatcherRules rules, MatchCallback callback) {
            this.request = request;
            this.rules = rules;
            this.callback = callback;
        }

        /**
         * Runs doMatch on a worker thread; the result goes to handleMatches on the main thread.
         */
        protected List<MatcherRule> doInBackground(Void... params) {
            return doMatch(params);
        }

        protected void onPostExecute(List<MatcherRule> matches) {
            handleMatches(matches);
        }

        protected List<MatcherRule> doMatch(Void... param) {
            // Request types other than SMS and notification return null, which handleMatches
            // treats as no match.
            switch (request.type) {
                case SMS:
                    return matchSms(request, rules);
                case NOTIFICATION:
                    return matchNotification(request, rules);
                default:
                    return null;
            }
        }

        protected void handleMatches(List<MatcherRule> matches) {
            super.onPostExecute(matches);
            // Null or empty results are logged and never reach the callback.
            if (ListUtils.isEmpty(matches)) {
                EventLogger.logEvent(TAG, "no matchers matched.");
                return;
            }
            callback.onMatched(request, matches);
        }

        private static List<MatcherRule> matchSms(ExtractRequest request, MatcherRules rules) {
            List<MatcherRule> matches = new ArrayList<>();
            // Only rules whose source is sms are considered; package names are not checked for
            // SMS.
            for (MatcherRule rule : rules.matchers) {
                if (rule.source != MatcherRule.Source.sms) {
                    continue;
                }
                if (containsAnyKeyword(request.content, rule.keywords)) {
                    matches.add(rule);
                }
            }
            return matches;
        }

        /**
         * A notification rule must pass both the keyword test and the package test to match.
         */
        private static List<MatcherRule> matchNotification(ExtractRequest request, MatcherRules rules) {
            List<MatcherRule> matches = new ArrayList<>();
            for (MatcherRule rule : rules.matchers) {
                if (rule.source != MatcherRule.Source.notification) {
                    continue;
                }
                if (!containsAnyKeyword(request.content, rule.keywords)) {
                    continue;
                }
                // 判断包名
                if (equalsAnyPackage(request.sender, rule.packageNames)) {
                    // Example: content "Order shipped", keywords ["Order"] and packages ["a.b"]
                    // match only when sender is exactly "a.b".
                    matches.add(rule);
                }
            }
            return matches;
        }

        private static boolean containsAnyKeyword(String content, List<String> keywords) {
            // A rule with no keywords matches any content.
            if (ListUtils.isEmpty(keywords)) {
                return true;
            }
            for (String kw : keywords) {
                // Plain case-sensitive substring test; the first hit returns.
                if (content.contains(kw)) {
                    return true;
                }
            }
            return false;
        }

        private static boolean equalsAnyPackage(String sender, List<String> packages) {
            // A rule with no package names accepts any sender, including null.
            if (ListUtils.isEmpty(packages)) {
                return true;
            }
            for (String s : packages) {
                // TextUtils.equals treats two nulls as equal, so a null sender matches only a null
                // entry.
                if (TextUtils.equals(sender, s)) {
                    return true;
                }
            }
            return false;
        }
    }
}
