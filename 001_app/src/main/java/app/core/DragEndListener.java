/*
 * Ends a drag when an animation finishes. It first runs the optional end action and then, only
 * when endMode is 0, asks the drag layer to finish the drag. Any other mode does nothing more.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brarofen.roshan.ui.widget.cellview.DragLayer;

public class DragEndListener extends AnimatorListenerAdapter {
    final Runnable endAction;
    final int endMode;
    final DragLayer dragLayer;

    public DragEndListener(DragLayer _dragLayer, Runnable _endAction, int _endMode) {
        dragLayer = _dragLayer;
        endAction = _endAction;
        endMode = _endMode;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (endAction != null) {
            endAction.run();
        }

        switch (endMode) {
        case 0:
            dragLayer.finishDrag();
            break;
        }
    }
}
