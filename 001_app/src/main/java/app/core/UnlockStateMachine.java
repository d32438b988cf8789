/*
 * Pager whose primary frame is a KeyguardMainFrame. While frame 1 shows, it cannot scroll forward,
 * and key code 0 returns to frame 0 with animation.
 */
package app.core;

import android.content.Context;

public class UnlockStateMachine extends HomePager {

    public UnlockStateMachine(Context context, LockScreenHost callback) {
        super(context, callback);
    }

    @Override
    protected ViewFrame createPrimaryFrame(Context context, LockScreenHost callback) {
        return new KeyguardMainFrame(context, callback);
    }

    @Override
    public boolean canScrollForward() {
        return currentIndex != 1;
    }

    @Override
    public boolean handleKey(int code) {
        switch (code) {
            case 0:
                if (currentIndex == 1) {
                    showFrame(0, true);
                    return true;
                }
        }
        // Code 0 on any other frame falls out of the switch to the base handling, as does every
        // other code.
        return super.handleKey(code);
    }
}
