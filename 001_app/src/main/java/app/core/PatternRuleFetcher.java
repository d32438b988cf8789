/*
 * Typed PrefStorage for PatternRule values, named after this class; RegexTriggerManager uses it to
 * store loaded rules by pattern key and to watch for keys being removed.
 */
package app.core;

import com.brarofen.roshan.business.scene.trigger.extractor.regex.model.PatternRule;

public class PatternRuleFetcher extends PrefStorage<PatternRule> {

    private static final String TAG = PatternRuleFetcher.class.getSimpleName();

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    protected Class<PatternRule> getType() {
        return PatternRule.class;
    }

    public PatternRuleFetcher(TaskExecutor executor) {
        super(executor);
    }
}
