/*
 * Keeps MatcherRules values in a PrefStore under this class's simple name as the key; the executor
 * goes straight to the base store.
 */
package app.core;

import com.brarofen.roshan.business.scene.trigger.extractor.regex.model.MatcherRules;

public class MatcherRulesFetcher extends PrefStore<MatcherRules>
{
    private static final String TAG = MatcherRulesFetcher.class.getSimpleName();

    public MatcherRulesFetcher(TaskExecutor executor) {
        super(executor);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    protected Class<MatcherRules> getValueType() {
        return MatcherRules.class;
    }
}
