/*
 * Background half of a rules config update. The raw response body is decrypted, parsed into
 * MatcherRules and saved through the extractor's fetcher. Pattern cache entries for matchers that
 * were dropped or changed version are then evicted. Back on the main thread, the new rules are
 * installed and queued requests are drained. The fetch flag is cleared and the update time is
 * stamped whether or not parsing worked.
 */
package app.core;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.brarofen.roshan.business.scene.trigger.extractor.regex.model.MatcherRule;
import com.brarofen.roshan.business.scene.trigger.extractor.regex.model.MatcherRules;

import java.util.HashMap;
import java.util.Map;

class ConfigDecryptTask extends AsyncTask<String, Void, MatcherRules> {
    /**
     * Gives access to the owning RuleExtractor's gson, fetcher, cache, rules and flags.
     */
    final app.core.ConfigResponseListener listener;

    ConfigDecryptTask(app.core.ConfigResponseListener listener) {
        this.listener = listener;
    }

    @Override
    protected MatcherRules doInBackground(String... params) {
        return parseConfig(params);
    }

    @Override
    protected void onPostExecute(MatcherRules matcherRules) {
        onConfigParsed(matcherRules);
    }

    /**
     * Each failure path logs a reason and returns null; onConfigParsed treats null as a failed
     * update.
     */
    protected MatcherRules parseConfig(String... params) {
        String body = params[0];
        if (TextUtils.isEmpty(body)) {
            EventLogger.logFailure(app.core.RuleExtractor.TAG, "empty response");
            return null;
        }
        // A body that cannot be decrypted to non-empty text stops here before any parse is
        // attempted.
        String json = ConfigCipher.decrypt(body);
        if (TextUtils.isEmpty(json)) {
            EventLogger.logFailure(app.core.RuleExtractor.TAG, "failed to decrypt");
            return null;
        }
        MatcherRules config = null;
        try {
            // A syntax error is printed and leaves config null, so it falls into the
            // deserialize-failure branch below.
            config = listener.extractor.gson.fromJson(json, MatcherRules.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (config == null) {
            EventLogger.logFailure(app.core.RuleExtractor.TAG, "failed to deserialize");
            return null;
        }

        // The parsed rules are persisted before they are installed in memory, so a later
        // loadConfig can find them.
        listener.extractor.executor.save(config);

        // clean up pattern cache if needed
        if (listener.extractor.rules != null && !ListUtils.isEmpty(listener.extractor.rules.matchers)) {
            // Eviction compares old and new matchers by type key. For example, with old A v1, B
            // v1, C v1 and new A v1, B v2, only B's and C's pattern keys are removed.
            Map<String, MatcherRule> newMap = new HashMap<>();
            if (!ListUtils.isEmpty(config.matchers)) {
                for (MatcherRule m : config.matchers) {
                    newMap.put(m.generateTypeKey(), m);
                }
            }
            for (MatcherRule old : listener.extractor.rules.matchers) {
                MatcherRule matcher = newMap.get(old.generateTypeKey());
                if (matcher == null || matcher.version != old.version) {
                    listener.extractor.patternCache.remove(old.generatePatternKey());
                }
            }
        }
        return config;
    }

    protected void onConfigParsed(MatcherRules config) {
        super.onPostExecute(config);
        // The flag is cleared before the null check, so a failed update still lets the next stale
        // submit start another fetch.
        listener.extractor.fetchingConfig = false;
        if (config != null) {
            listener.extractor.rules = config;
            // Runs only on success; on failure the queued requests stay queued.
            listener.extractor.drainPending();
        }
        // Stamped even when config is null, which makes isConfigStale report fresh until another
        // interval passes.
        listener.extractor.markConfigUpdated();
    }
}
