/*
 * Runs a long click on a view after a short delay unless it is cancelled first. start clears the
 * done flag and posts one reused check; cancel removes the check and clears the flag.
 */
package app.core;

import android.view.View;

public class LongPressHelper {
    private boolean hasPerformedLongClick;
    private CheckForLongPress pendingCheck;
    private int delayMillis = 20;
    private View view;

    public LongPressHelper(View view) {
        this.view = view;
    }

    public void start() {
        hasPerformedLongClick = false;
        if (pendingCheck == null) {
            pendingCheck = new CheckForLongPress();
        }
        view.postDelayed(pendingCheck, delayMillis);
    }

    public void cancel() {
        hasPerformedLongClick = false;
        if (pendingCheck != null) {
            view.removeCallbacks(pendingCheck);
            pendingCheck = null;
        }
    }

    class CheckForLongPress implements Runnable {
        @Override
        public void run() {
            // The long click fires only while the view is attached and its window has focus, and
            // at most once per start. Pressed state is cleared only when performLongClick reports
            // that it handled the click.
            if (view.getParent() != null && view.hasWindowFocus() && !hasPerformedLongClick && view.performLongClick()) {
                view.setPressed(false);
                hasPerformedLongClick = true;
            }
        }
    }
}
