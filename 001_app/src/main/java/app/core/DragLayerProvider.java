/*
 * Lets a component hand out the DragLayer it works with.
 */
package app.core;

import com.brarofen.roshan.ui.widget.cellview.DragLayer;

public interface DragLayerProvider {
    DragLayer getDragLayer();
}
