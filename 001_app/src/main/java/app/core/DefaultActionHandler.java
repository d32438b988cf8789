/*
 * Launches an Action as an Android activity. It tries the action's intent URI and then its URL,
 * first restricted to a given package and then, unless strict, again with no package. Each attempt
 * goes through startIntent, which turns any launch exception into false so the next candidate is
 * tried. The remaining ActionHandler methods throw UnsupportedOperationException until a subclass
 * overrides them.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarofen.api.proto.Action;
import com.brarofen.ripple_framework.model.Model;

public class DefaultActionHandler implements ActionHandler {

    /**
     * Returns false for a null intent or when startActivity throws. True only means the launch
     * call returned without error.
     */
    public boolean startIntent(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }

        final boolean activity = context instanceof Activity;
        try {
            if (!activity) {
                // If start activity from Application context, must come with this flag
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Attempts run in this order: the parsed intent in packageName, an ACTION_VIEW of the url in
     * packageName, and then, if strict is false, the same two with the package cleared. For
     * example, with strict true and neither intent resolvable in the package, the result is false
     * without any launch.
     */
    public boolean launchAction(Context context, Action action, String packageName,
            boolean strict) {
        Intent nIntent = null;

        if (action.intent != null) {
            try {
                // A malformed URI leaves nIntent null, so both intent steps are skipped and only
                // the URL can launch.
                nIntent = Intent.parseUri(action.intent, Intent.URI_INTENT_SCHEME);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The intent is pinned to packageName and launched here only when IntentUtil reports it
        // resolvable for that package.
        if (nIntent != null && IntentUtil.isResolvable(context, nIntent, packageName)) {
            nIntent.setPackage(packageName);
            if (startIntent(context, nIntent)) {
                return true;
            }
        }

        Intent viewIntent = null;

        if (action.url != null) {
            try {
                viewIntent = new Intent(Intent.ACTION_VIEW);
                viewIntent.setData(Uri.parse(action.url));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (viewIntent != null && IntentUtil.isResolvable(context, viewIntent, packageName)) {
            viewIntent.setPackage(packageName);
            if (startIntent(context, viewIntent)) {
                return true;
            }
        }

        if (strict) {
            return false;
        }

        // Clearing the package lets the system pick any matching handler for the same intent.
        if (nIntent != null) {
            nIntent.setPackage(null);
            if (startIntent(context, nIntent)) {
                return true;
            }
        }

        if (viewIntent != null) {
            viewIntent.setPackage(null);
            if (startIntent(context, viewIntent)) {
                return true;
            }
        }
        // Reached when nothing launched. With both intent and url null, this is the result even
        // when strict is false.
        return false;
    }

    @Override
    public void handleAction(Context context, Action action) {
        throw new UnsupportedOperationException("Subclass must implement it!");
    }

    @Override
    public void openUrl(Context context, String url) {
        throw new UnsupportedOperationException("Subclass must implement it!");
    }

    @Override
    public void openDeepLink(Context context, String deepLink) {
        throw new UnsupportedOperationException("Subclass must implement it!");
    }

    @Override
    public void openIntent(Context context, String intentStr) {
        throw new UnsupportedOperationException("Subclass must implement it!");
    }

    @Override
    public void navigateToPage(Context context, long pageId, String pageName, String packageName) {
        throw new UnsupportedOperationException("Subclass must implement it!");
    }

    @Override
    public void openItem(Context context, View view, Model model, int position) {
        throw new UnsupportedOperationException("Subclass must implement it!");
    }

    @Override
    public void openModel(Context context, Model model, View view) {
        throw new UnsupportedOperationException("Subclass must implement it!");
    }
}
