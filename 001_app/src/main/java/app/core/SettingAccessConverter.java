package app.core;

import com.brarofen.api.proto.AccessAction;
import com.brarofen.api.proto.AccessAddition;
import com.brarofen.api.proto.ViewMatcher;
import com.brarofen.api.proto.ViewMatcher.MatchType;
import com.brarofen.roshan.business.onekeysetting.model.SettingAccessAction;
import com.brarofen.roshan.business.onekeysetting.model.SettingViewMatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the local setting-step model onto the AccessAddition protocol builders one to one.
 */
public class SettingAccessConverter {

    /**
     * Returns null for a null list. Null elements become null entries rather than being dropped.
     */
    public static AccessAddition toAccessAddition(List<SettingAccessAction> actions) {
        if (actions == null) {
            return null;
        }

        AccessAddition.Builder builder = new AccessAddition.Builder();
        List<AccessAction> list = new ArrayList<AccessAction>();
        for (SettingAccessAction action : actions) {
            list.add(toAccessAction(action));
        }

        // Hints are always sent empty, here and for each action.
        builder.access_action(list).overall_hint("");

        return builder.build();
    }

    private static AccessAction toAccessAction(SettingAccessAction action) {
        if (action == null) {
            return null;
        }

        AccessAction.Builder builder = new AccessAction.Builder();
        List<ViewMatcher> list = new ArrayList<ViewMatcher>();
        // action.viewMatchers must be non-null.
        for (SettingViewMatcher matcher : action.viewMatchers) {
            list.add(toViewMatcher(matcher));
        }

        builder.view_matcher(list)
                .action_delay(action.actionDelay)
                .action_type(action.actionType)
                .action_value(action.actionValue)
                .hint("")
                .timeout(action.timeout);


        return builder.build();
    }

    private static ViewMatcher toViewMatcher(SettingViewMatcher matcher) {
        if (matcher == null) {
            return null;
        }

        ViewMatcher.Builder builder = new ViewMatcher.Builder();
        builder.match_type(toMatchType(matcher.matchType)).match_value(matcher.matchValues);

        return builder.build();
    }

    /**
     * Unlisted values map to null, and a null type throws NullPointerException from the enum
     * switch.
     */
    private static MatchType toMatchType(SettingViewMatcher.MatchType type) {
        switch (type) {
            case TEXT:
                return MatchType.TEXT;
            case VIEWID:
                return MatchType.VIEWID;
            case CONTENT_DESCRIPTION:
                return MatchType.CONTENT_DESCRIPTION;
            case INDEX:
                return MatchType.INDEX;
            case LIST_ITEM_BY_TEXT:
                return MatchType.LIST_ITEM_BY_TEXT;
            case CLASS_NAME:
                return MatchType.CLASS_NAME;
            case CHILD_CLASS_NAME:
                return MatchType.CHILD_CLASS_NAME;
            default:
                break;
        }
        return null;
    }
}
