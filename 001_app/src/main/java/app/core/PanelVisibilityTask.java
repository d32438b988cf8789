/*
 * Runnable that defers a call to DailyInfoPanel.runAnimateIn with the stored panel and visibility
 * flag until it is run.
 */
package app.core;

import com.brarofen.roshan.ui.widget.view.DailyInfoPanel;

public class PanelVisibilityTask implements Runnable {
    final DailyInfoPanel panel;
    final boolean visible;

    public PanelVisibilityTask(DailyInfoPanel panel, boolean visible) {
        this.panel = panel;
        this.visible = visible;
    }

    @Override
    public void run() {
        DailyInfoPanel.runAnimateIn(panel, visible);
    }
}
