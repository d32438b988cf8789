/*
 * Pager whose primary frame is a SideFrame and which drives the second frame from unlock actions.
 * Events of type 1 or 2 are passed to frame 1 before it is shown; type 1 also marks a pending
 * fling, which changes what key code 0 does on frame 1. The mark lasts until onPause.
 */
package app.core;

import android.content.Context;
import android.view.ViewConfiguration;

public class FlingStateMachine extends HomePager {

    private final int minFlingVelocity;
    private boolean flingPending = false;

    public FlingStateMachine(Context context, LockScreenHost callback) {
        super(context, callback);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Fixed at construction from the device's ViewConfiguration and used as the velocity for
        // the back fling.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    protected ViewFrame createPrimaryFrame(Context context, LockScreenHost callback) {
        return new SideFrame(context, callback);
    }

    @Override
    public boolean handleKey(int code) {
        switch (code) {
            case 0:
                if (currentIndex == 1) {
                    if (flingPending) {
                        // With a fling pending, going back flings to position 0 at the minimum
                        // fling velocity; otherwise frame 0 is shown with animation.
                        forwardPosition(0, minFlingVelocity);
                    } else {
                        showFrame(0, true);
                    }
                    return true;
                }
        }
        // Code 0 on any other frame falls out of the switch to the base handling, as does every
        // other code.
        return super.handleKey(code);
    }

    @Override
    public void onEvent(UnlockAction action) {
        switch (action.type) {
            case 0:
                showFrame(0, false);
                break;
            case 1:
                // The action reaches frame 1 before it is shown, so it is already set up when it
                // appears.
                frames.get(1).onEvent(action);
                showFrame(1, false);
                // Only type 1 sets this; neither type 0 nor type 2 clears it.
                flingPending = true;
                break;
            case 2:
                frames.get(1).onEvent(action);
                showFrame(1, false);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after the base pause, so key handling after a pause shows frame 0 instead of
        // flinging.
        flingPending = false;
    }

    @Override
    public boolean canScrollBack() {
        return true;
    }
}
