/*
 * Callback run when a dragged item is dropped on a target view, with a flag for fling-to-delete.
 */
package app.core;

import android.view.View;

public interface ItemDropCallback {
    void onDrop(View dropTarget, DropTarget.DragInfo dragItem, boolean isFlingToDelete);
}
