/*
 * Base for frames that check a secret: subclasses call recordFailure on a wrong entry and
 * onSuccess on a correct one. They receive onReset, onLockoutStart and onLockoutEnd to update
 * their views. Type 1 and 2 unlock events are kept until success and then handed to the host,
 * plain or with a label. The locked flag is cleared by a delayed LockoutResetRunnable on the main
 * thread.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class LockoutGuard extends ViewFrame {

    boolean locked;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UnlockAction pendingEvent;
    private int failCount;

    public LockoutGuard(Context context, LockScreenHost host) {
        super(context, host);
    }

    protected abstract void onReset();

    protected abstract void onLockoutStart();

    protected abstract void onLockoutEnd();

    @Override
    public boolean handleKey(int keyCode) {
        return false;
    }

    @Override
    public void onEvent(UnlockAction event) {
        switch (event.type) {
            case 1:
            case 2:
                pendingEvent = event;
                break;
        }
    }

    @Override
    public void onCreate2() {
        super.onCreate2();
        resetState();
    }

    @Override
    public void onPause() {
        super.onPause();
        resetState();
    }

    // After five failed attempts, input is locked out for one minute.
    protected final void recordFailure() {
        if (locked) {
            return;
        }
        // E.g. four wrong entries followed by a correct one reset the count to 0, but a fifth
        // wrong entry starts the lockout and restarts the count from 0.
        ++failCount;
        if (failCount == 5) {
            locked = true;
            failCount = 0;
            onLockoutStart();
            handler.postDelayed(new LockoutResetRunnable(this), 60 * 1000);
        }
    }

    /**
     * With no stored event, the host receives a null action.
     */
    protected final void onSuccess() {
        if (locked) {
            return;
        }
        failCount = 0;
        if (pendingEvent == null) {
            postToHost(null);
        } else if (pendingEvent.type == 1) {
            postToHost(pendingEvent.action);
        } else if (pendingEvent.type == 2) {
            postToHostWithLabels(pendingEvent.key, pendingEvent.value, pendingEvent.action);
        }
    }

    /**
     * Pending events are dropped on create and pause; during a lockout the lockout view is kept
     * instead of being reset.
     */
    protected final void resetState() {
        pendingEvent = null;
        if (!locked) {
            onReset();
        }
    }

    protected boolean isLockedOut() {
        return locked;
    }

}
