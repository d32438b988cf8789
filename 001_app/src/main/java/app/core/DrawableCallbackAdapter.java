/*
 * Forwards a child drawable's invalidate, schedule and unschedule requests to the owning
 * MaterialProgressDrawable, so the child's redraws and timed work go through the owner's own
 * callback.
 */
package app.core;

import android.graphics.drawable.Drawable;

class DrawableCallbackAdapter
        implements Drawable.Callback {
    final MaterialProgressDrawable owner;

    DrawableCallbackAdapter(MaterialProgressDrawable drawable) {
        owner = drawable;
    }

    @Override
    public void invalidateDrawable(Drawable d) {
        owner.invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable d, Runnable what, long when) {
        owner.scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable d, Runnable what) {
        owner.unscheduleSelf(what);
    }
}
