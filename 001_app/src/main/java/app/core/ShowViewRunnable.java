/*
 * Runnable that makes the given view visible and then runs the optional follow-up action on the
 * same thread.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.ui.widget.cellview.DragLayer;

public class ShowViewRunnable implements Runnable {

    final DragLayer layer;
    final View view;
    final Runnable endAction;

    public ShowViewRunnable(DragLayer layer, View view, Runnable endAction) {
        this.layer = layer;
        this.view = view;
        this.endAction = endAction;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
        if (endAction != null) {
            endAction.run();
        }
    }

}
