/*
 * Runnable that launches the held Intent through BrowserLauncher.launchIntent; a null Intent makes
 * run do nothing.
 */
package app.core;

import android.content.Intent;

public class IntentRunnable implements Runnable {
    private Intent intent;

    public IntentRunnable(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void run() {
        if (this.intent != null) {
            BrowserLauncher.launchIntent(this.intent);
        }
    }
}
