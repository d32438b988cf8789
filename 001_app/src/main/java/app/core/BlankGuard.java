/*
 * Guard frame with an empty placeholder view and no input, for when no secret is needed.
 */
package app.core;

import android.content.Context;
import android.view.View;

public final class BlankGuard extends LockoutGuard {

    private final View rootView;

    public BlankGuard(Context context, LockScreenHost host) {
        super(context, host);
        rootView = new View(context);
    }

    @Override
    protected void onReset() {
    }

    @Override
    protected void onLockoutStart() {
    }

    @Override
    protected void onLockoutEnd() {
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes at once on every resume, though onSuccess still does nothing while a lockout is
        // active.
        onSuccess();
    }

}
