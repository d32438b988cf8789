/*
 * Builds a two-frame pager that holds a primary frame from the subclass and a GuardContainer, and
 * it shows the primary frame again on create and on pause. Unlock events of type 1, runnables and
 * keys 2 or 10 bring the guard frame forward with animation. Events of type 0 go only to the
 * primary frame.
 */
package app.core;

import android.content.Context;

public abstract class HomePager extends SwitcherFramePager {

    public HomePager(Context context, LockScreenHost host) {
        super(context, host);

        // The order of these calls fixes the indices: the primary frame is index 0 and the guard
        // is index 1. Every showFrame call and frames.get call below relies on this.
        addFrame(createPrimaryFrame(context, this));
        addFrame(new GuardContainer(context, host));

    }

    protected abstract ViewFrame createPrimaryFrame(Context context, LockScreenHost host);

    @Override
    public void onCreate2() {
        super.onCreate2();
        showFrame(0, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This call runs after super.onPause, and it uses anim false, so the primary frame's view
        // replaces the guard in place without a fade.
        showFrame(0, false);
    }


    @Override
    public void onEvent(UnlockAction event) {
        switch (event.type) {
            case 0:
                frames.get(0).onEvent(event);
                break;
            case 1:
                frames.get(1).onEvent(event);
                showFrame(1, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void postRunnable(Runnable runnable) {
        // If the guard is already showing, the runnable goes straight to the host. Otherwise the
        // guard receives it wrapped as an UnlockAction and is switched to.
        if (currentIndex == 1) {
            // Guardian Frame
            host.postRunnable(runnable);
        } else {
            // Hand the runnable to the guard frame and switch to it
            frames.get(1).onEvent(UnlockAction.ofRunnable(runnable));
            showFrame(1, true);
        }
    }

    @Override
    public void postLabeledRunnable(String element1, String element2, Runnable action) {
        host.postLabeledRunnable(element1, element2, action);
    }

    @Override
    public boolean handleKey(int kc) {
        switch (kc) {
            case 2:
            case 10:
                // On the primary frame, keys 2 and 10 are consumed to reveal the guard. On the
                // guard they fall through to the shown frame's own handleKey.
                if (currentIndex == 0) {
                    showFrame(1, true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.handleKey(kc);
    }

}
