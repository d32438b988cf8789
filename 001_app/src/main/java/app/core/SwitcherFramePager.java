/*
 * Shows one of several ViewFrames at a time inside a ViewSwitcher, with a 200 ms fade in and fade
 * out. It passes lifecycle, scroll and key calls on to the frame being shown. Frames are added
 * while the state is 0, and then the pager creates and destroys all of them along with itself. As
 * the LockScreenHost for its frames, it forwards their scroll, fling, reset and pending-action
 * calls to its own host.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A adapter class for easy pagination.
 */
public abstract class SwitcherFramePager extends ViewFrame implements LockScreenHost {

    protected final List<ViewFrame> frames = new ArrayList<ViewFrame>();
    /**
     * -1 means no frame has been shown yet, and each delegating method checks for it before
     * indexing frames.
     */
    protected int currentIndex = -1;
    private final ViewSwitcher switcher;

    public SwitcherFramePager(Context context, LockScreenHost host) {
        super(context, host);

        this.switcher = new ViewSwitcher(context);

        final AlphaAnimation enter = new AlphaAnimation(0.0F, 1.0F);
        enter.setDuration(200);
        final AlphaAnimation exit = new AlphaAnimation(1.0F, 0.0F);
        exit.setDuration(200);

        switcher.setInAnimation(enter);
        switcher.setOutAnimation(exit);

        // The switcher holds exactly two containers, and showFrame reuses them by putting the
        // chosen frame's view into either the current one or the next one.
        switcher.addView(new FrameLayout(context));
        switcher.addView(new FrameLayout(context));

    }

    protected void addFrame(final ViewFrame frame) {
        // Frames may only be added before onCreate
        if (getState() != 0) {
            throw new IllegalStateException("Can not add frame after onCreate().");
        }
        frames.add(frame);
    }

    /**
     * Switches to frames[index], which must be below frames.size(). When anim is true and the
     * state is 2, the view goes into the hidden container and the switcher fades to it. Otherwise
     * the visible container's content is replaced directly. In state 2 the old frame is paused and
     * the new one is resumed.
     */
    protected void showFrame(final int index, final boolean anim) {

        if (index >= frames.size()) {
            throw new IllegalArgumentException("Index out of boundary!");
        }

        // Showing the frame that is already current does nothing, so no pause, resume or reset
        // happens.
        if (currentIndex == index) {
            return;
        }

        final FrameLayout curr = (FrameLayout) switcher.getCurrentView();
        final FrameLayout next = (FrameLayout) switcher.getNextView();
        final ViewFrame newfame = frames.get(index);
        if (currentIndex != -1) {
            // The hidden container is cleared in both branches so it detaches any view it still
            // holds, because Android will not add a view that already has a parent.
            next.removeAllViews();
            if (anim && getState() == 2) {
                next.addView(newfame.getView());
                switcher.showNext();
            } else {
                curr.removeAllViews();
                curr.addView(newfame.getView());
            }
            if (getState() == 2) {
                frames.get(currentIndex).onPause();
            }
        } else {
            // On the first show the current container is still empty, so the view is added with no
            // fade and no pause.
            curr.addView(newfame.getView());
        }

        currentIndex = index;

        if (getState() == 2) {
            newfame.onResume();
        }

        // For example, going from 0 to 1 with anim true in state 2 works like this: frame 1's view
        // enters the next container, the switcher fades, frame 0 is paused, currentIndex becomes
        // 1, frame 1 is resumed, and then the host is reset.
        reset();

    }


    @Override
    public View getView() {
        return switcher;
    }

    @Override
    public boolean isReady() {
        // The pager is not ready until a frame has been shown; after that, it is ready when the
        // shown frame is ready.
        return currentIndex != -1 && frames.get(currentIndex).isReady();
    }

    @Override
    public void onCreate2() {
        super.onCreate2();
        for (ViewFrame view : frames) {
            view.onCreate2();
        }
    }

    @Override
    public void onDestroy() {
        // Child frames are destroyed before the pager itself, the reverse of onCreate2, where the
        // pager goes first.
        for (ViewFrame view : frames) {
            view.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentIndex != -1) {
            frames.get(currentIndex).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentIndex != -1) {
            frames.get(currentIndex).onPause();
        }
    }

    @Override
    public void onScroll(float progress) {
        if (currentIndex != -1) {
            frames.get(currentIndex).onScroll(progress);
        }
    }

    @Override
    public void onScrollEnd(float progress) {
        if (currentIndex != -1) {
            frames.get(currentIndex).onScrollEnd(progress);
        }
    }

    @Override
    public boolean isAnimating() {
        return currentIndex != -1 && frames.get(currentIndex).isAnimating();
    }

    @Override
    public boolean handleKey(int kc) {
        return currentIndex != -1 && frames.get(currentIndex).handleKey(kc);
    }

    /**
     * These LockScreenHost calls from child frames go straight to this pager's own host. They are
     * final, so subclasses cannot intercept them.
     */
    @Override
    public final void flingTo(int position, float delta) {
        host.flingTo(position, delta);
    }

    @Override
    public final void setProgress(float delta) {
        host.setProgress(delta);
    }

    @Override
    public final void scrollBy(float delta) {
        host.scrollBy(delta);
    }

    @Override
    public final void reset() {
        host.reset();
    }

    @Override
    public final void setPendingAction(int position, UnlockAction event) {
        host.setPendingAction(position, event);
    }

    @Override
    public int getScrollY() {
        return host.getScrollY();
    }
}
