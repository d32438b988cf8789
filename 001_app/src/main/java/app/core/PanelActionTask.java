/*
 * Runnable that stores a panel, a visibility flag and a callback, so that
 * DailyInfoPanel.runAnimateOut can be called later, for example from a handler post.
 */
package app.core;

import com.brarofen.roshan.ui.widget.view.DailyInfoPanel;

public class PanelActionTask implements Runnable {
    final DailyInfoPanel panel;
    final boolean visible;
    final DailyInfoPanel.Callback callback;

    public PanelActionTask(DailyInfoPanel panel, boolean visible, DailyInfoPanel.Callback callback) {
        this.panel = panel;
        this.visible = visible;
        this.callback = callback;
    }

    @Override
    public void run() {
        DailyInfoPanel.runAnimateOut(panel, visible, callback);
    }
}
