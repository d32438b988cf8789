/*
 * Handles the stored-rules load: it clears the loading flag, then installs the rules and drains
 * queued requests, or fetches from the server when storage held nothing.
 */
package app.core;

import com.brarofen.roshan.business.scene.trigger.extractor.regex.model.MatcherRules;

class RulesLoadCallback implements PrefStore.ResultCallback<MatcherRules> {
    final app.core.RuleExtractor extractor;

    RulesLoadCallback(app.core.RuleExtractor extractor) {
        this.extractor = extractor;
    }

    @Override
    public void onResult(MatcherRules matcherRules) {
        extractor.loadingRules = false;
        if (matcherRules != null) {
            extractor.rules = matcherRules;
            extractor.drainPending();
        } else {
            // Queued requests stay waiting until the fetch installs rules.
            extractor.fetchConfig();
        }
    }
}
