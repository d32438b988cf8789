/*
 * Starts dragging a clock cell on a long press, but only when no drag is already running and the
 * pressed view's tag is a CellPosition, which is paired with the view for the cell layout.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.TimePositionConfigActivity;

public class ClockLongClickListener implements View.OnLongClickListener
{
    final TimePositionConfigActivity activity;
    public ClockLongClickListener(TimePositionConfigActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!TimePositionConfigActivity.getController(activity).isDragging() &&
                (view.getTag() instanceof CellPosition)) {
            CellPosition cell = (CellPosition)view.getTag();
            ViewAndModel draggableWrapper = new ViewAndModel(view, cell);
            TimePositionConfigActivity.getCellLayout(activity).beginCellDrag(draggableWrapper);
        }
        // Returning true consumes the long press even when no drag starts.
        return true;
    }
}
