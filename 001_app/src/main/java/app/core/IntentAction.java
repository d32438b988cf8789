/*
 * Card action without a title or icon that hands its intent to BrowserLauncher.launchIntent. A
 * null intent makes perform do nothing.
 */
package app.core;

import android.content.Intent;

public class IntentAction extends CardAction {
    private final Intent intent;

    public IntentAction(Intent intent) {
        super(null, null);
        this.intent = intent;
    }

    @Override
    public void perform() {
        if (intent != null) {
            BrowserLauncher.launchIntent(intent);
        }
    }
}
