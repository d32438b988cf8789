/*
 * Serves as the base for a page shown inside a pager. It keeps the LockScreenHost it was built
 * with and gives default answers for key handling, scrolling rules, scroll callbacks and events.
 * Its protected final helpers let subclasses reach the host for flinging, progress, reset, pending
 * actions, posting runnables and reading the scroll position.
 */
package app.core;

import android.content.Context;
import android.view.View;

public abstract class ViewFrame extends LockPage {

    protected final LockScreenHost host;

    public ViewFrame(Context context, LockScreenHost host) {
        super(context);
        this.host = host;
    }

    @Override
    public abstract View getView();

    public abstract boolean isReady();

    /**
     * By default a frame does not consume keys, so a pager showing it returns false from
     * handleKey.
     */
    @Override
    public boolean handleKey(int kc) {
        return false;
    }

    /**
     * By default a frame cannot scroll back but can scroll forward and be swiped. Subclasses
     * override these methods to change the answers.
     */
    public boolean canScrollBack() {
        return false;
    }

    /**
     * Whether the wallpaper behind this frame is darkened. It goes with the blur, which the pager
     * keys on canScrollBack, so a blurred frame is also masked.
     */
    public boolean needsMask() {
        return canScrollBack();
    }

    public boolean canScrollForward() {
        return true;
    }

    public boolean isSwipeable() {
        return true;
    }

    public void onScroll(float progress) {

    }

    public void onScrollEnd(float progress) {

    }

    public boolean isAnimating() {
        return false;
    }

    public void onEvent(UnlockAction event) {

    }


    /**
     * The helper names differ from the host methods they call: forwardOffset calls setProgress,
     * and forwardProgress calls scrollBy.
     */
    protected final void forwardPosition(int position, float delta) {
        host.flingTo(position, delta);
    }

    protected final void forwardOffset(float delta) {
        host.setProgress(delta);
    }

    protected final void forwardProgress(float delta) {
        host.scrollBy(delta);
    }

    protected final void forwardReset() {
        host.reset();
    }

    protected final void forwardEvent(int position, UnlockAction event) {
        host.setPendingAction(position, event);
    }

    protected final void postToHost(Runnable action) {
        host.postRunnable(action);
    }

    protected final void postToHostWithLabels(String element1, String element2, Runnable action) {
        host.postLabeledRunnable(element1, element2, action);
    }

    /**
     * Returns the host's scroll position, not one kept by this frame.
     */
    protected final int scrollOffset() {
        return host.getScrollY();
    }

}
