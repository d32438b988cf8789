package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.brarofen.roshan.base.helper.DeviceCompat;

/**
 * Turns vertical drags on the owner's view into unlock steps. Each event has its Y shifted by the
 * owner's scroll offset and goes to a GestureDetector, whose listener handles taps and flings;
 * events it consumes skip the tracking below. An upward drag past the touch slop starts a swipe
 * and forwards an action for the camera shortcut, later movement forwards progress, and release
 * decides by distance whether to complete or go back.
 */
class SwipeTouchListener implements View.OnTouchListener {
    final KeyguardMainFrame owner;
    /**
     * Also read and cleared by MainFrameGestureListener.onFling.
     */
    boolean swiping = false;

    private final GestureDetector gestureDetector;

    SwipeTouchListener(KeyguardMainFrame owner) {
        this.owner = owner;
        gestureDetector = new GestureDetector(owner.context, new MainFrameGestureListener(this));
    }

    private float touchStartY;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setPressed(true);
            // Stops ancestors from intercepting, so they cannot take over the rest of the gesture.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        } else if ((event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_UP)) {
            v.setPressed(false);
        }
        // Applied before the detector and before touchStartY is read, so the start and current
        // positions share the same shifted frame.
        event.offsetLocation(0, -owner.scrollOffset());
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:
            // ACTION_DOWN reaches here because SimpleOnGestureListener's default onDown returns
            // false.
            touchStartY = event.getY();
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            if (swiping) {
                swiping = false;
                // swiped up by at least a third of the frame height
                if (event.getY() - touchStartY <= -owner.rootView.getMeasuredHeight() / 3) {
                    owner.forwardPosition(4, owner.minFlingVelocity);
                } else {
                    owner.forwardPosition(0, owner.minFlingVelocity);
                    // A short swipe returns to 0 and forwards event 4 with no runnable, as a
                    // downward fling does.
                    owner.forwardEvent(4, UnlockAction.ofRunnable(null));
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            final float diffY = event.getY() - touchStartY;
            // Any position at or below the start, even during a swipe, reports zero progress.
            if (diffY >= 0) {
                owner.forwardProgress(0);
            } else {
                if (!swiping) {
                    if (diffY <= -owner.touchSlop) {
                        swiping = true;
                        // Rebasing makes progress and the release distance count from where the
                        // slop was crossed; e.g. with slop 24, a move to -30 restarts the count
                        // there.
                        touchStartY = event.getY();
                        // The keyed form is used only when pw_camera_shortcut is false, the ROM
                        // check passes and usage-stats access is granted; otherwise the same
                        // intent is sent as a plain runnable.
                        if (!owner.app.getLocalConfigStore().getBoolean("pw_camera_shortcut", false) && DeviceCompat.getRom() != DeviceCompat.ROM.HUAWEI && AccessChecker.checkAccess("android:get_usage_stats")) {
                            owner.forwardEvent(4, UnlockAction.ofKeyed(owner.cameraShortcut.packageName, owner.cameraShortcut.activityClassName, new IntentRunnable(owner.cameraShortcut.intent)));
                        } else {
                            owner.forwardEvent(4, UnlockAction.ofRunnable(new IntentRunnable(owner.cameraShortcut.intent)));
                        }
                    }
                } else {
                    // diffY is negative here, so the forwarded progress is the signed distance
                    // above the rebased start.
                    owner.forwardProgress(diffY);
                }
            }
            break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this listener.
        return true;
    }
}
