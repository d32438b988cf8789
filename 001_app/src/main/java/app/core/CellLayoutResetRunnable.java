/*
 * Runnable that marks a CellLayout as no longer animating and turns its drag layer off.
 */
package app.core;

import com.brarofen.roshan.ui.widget.cellview.CellLayout;

public class CellLayoutResetRunnable implements Runnable {

    final CellLayout layout;

    public CellLayoutResetRunnable(CellLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.animating = false;
        CellLayout.setDragLayerEnabled(layout, false);
    }

}
