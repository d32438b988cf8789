/*
 * Card action that fires a pending intent, with or without a title and icon. A null pending intent
 * makes perform do nothing.
 */
package app.core;

import android.app.PendingIntent;
import android.graphics.drawable.Drawable;

public class PendingIntentAction extends CardAction {
    private final PendingIntent pendingIntent;

    public PendingIntentAction(CharSequence title, Drawable icon, PendingIntent pendingIntent) {
        super(title, icon);
        this.pendingIntent = pendingIntent;
    }

    public PendingIntentAction(PendingIntent pendingIntent) {
        super(null, null);
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void perform() {
        if (pendingIntent != null) {
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }
}
