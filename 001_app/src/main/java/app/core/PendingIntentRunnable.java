/*
 * Runnable that fires the held PendingIntent. A null one is skipped, and a CanceledException,
 * thrown when the intent can no longer be sent, is printed and swallowed.
 */
package app.core;

import android.app.PendingIntent;

public class PendingIntentRunnable implements Runnable {
    private PendingIntent pendingIntent;

    public PendingIntentRunnable(PendingIntent intent) {
        this.pendingIntent = intent;
    }

    @Override
    public void run() {
        if (this.pendingIntent != null) {
            try {
                this.pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }
}
