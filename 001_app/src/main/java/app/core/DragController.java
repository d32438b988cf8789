/*
 * Tracks touch input on a drag layer and moves a floating DragView from the press point to a drop
 * target. onTouchEvent records the clamped ACTION_DOWN point, and startDrag builds the view and
 * drag info there. onTouchEventDragging then moves the view on each event, and ACTION_UP resolves
 * the registered target under the finger and reports through the item's drop callback, while
 * ACTION_CANCEL or cancelDrag reports a failed drop. One DragInfo is shared by all these steps
 * until the next startDrag replaces it.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.brarofen.roshan.ui.widget.cellview.DragView;

import java.util.ArrayList;

public class DragController {

    /**
     * Clamped point of the last ACTION_DOWN seen by either touch method; startDrag anchors the
     * view here, so a down event must be recorded first.
     */
    private int downX;
    private int downY;

    private boolean dragging;
    private DropTarget.DragInfo dragObject;
    private View focusTarget;
    private DragLayerProvider host;

    private Rect hitRect = new Rect();
    private final int[] tempLocation = new int[2];

    /**
     * Searched from the end, so a target added later wins where bounds overlap.
     */
    private ArrayList<DropTarget> dropTargets = new ArrayList<>();

    private ArrayList<DragListener> dragListeners = new ArrayList<>();
    int[] lastPosition = new int[2];
    private int[] clampedPosition = new int[2];
    private Rect visibleRect = new Rect();

    private Context context;

    public DragController(Context context, DragLayerProvider host) {
        this.context = context;
        this.host = host;
    }

    public DragView startDrag(Bitmap bmp,
                              int bmpOffsetX,
                              int bmpOffsetY,
                              ItemDropCallback dropCallback,
                              Object dragInfo,
                              Point dragVisualizeOffset,
                              Rect dragRegion,
                              float initialDragViewScale) {
        for (DragListener listener : dragListeners) {
            listener.onDragStart(dropCallback, dragInfo);
        }
        // The view's top-left is the down point minus the bitmap offset, e.g. down at 300 with
        // offset 40 places it at 260.
        int dragLayerX = downX - bmpOffsetX;
        int dragLayerY = downY - bmpOffsetY;
        int regionWidth = dragRegion == null ? 0 : dragRegion.left;
        int regionHeight = dragRegion == null ? 0 : dragRegion.top;
        dragging = true;
        dragObject = new DropTarget.DragInfo();
        dragObject.isEmbedded = false;
        // The finger offset also subtracts the drag region's left and top: with the same numbers
        // and a region left of 10, offsetX is 300 - (40 + 10) = 250. A null region counts as 0.
        dragObject.offsetX = downX - (bmpOffsetX + regionWidth);
        dragObject.offsetY = downY - (bmpOffsetY + regionHeight);
        dragObject.dropCallback = dropCallback;
        dragObject.tag = dragInfo;
        final DragView dragView = this.dragObject.dragView = new DragView(context, bmp,
                dragLayerX, dragLayerY, 0, 0, bmp.getWidth(), bmp.getHeight(),
                initialDragViewScale);

        if (dragVisualizeOffset != null) {
            dragView.setDragVisualizeOffset(new Point(dragVisualizeOffset));
        }
        if (dragRegion != null) {
            dragView.setDragRegion(new Rect(dragRegion));
        }

        host.getDragLayer().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        dragView.attachTo(host.getDragLayer(), downX, downY);
        // Running one move at the down point resolves the first target before any move event
        // arrives.
        moveDrag(downX, downY);
        return dragView;
    }

    public boolean onKeyEvent(KeyEvent event) {
        return dragging;
    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * Marks the drag as ended and not accepted and tells the callback with a null target, so
     * endDrag then removes the view and notifies listeners. With no active drag only endDrag runs,
     * and it does nothing.
     */
    public void cancelDrag() {
        if (dragging) {
            this.dragObject.isEnabled = false;
            this.dragObject.isDropped = true;
            this.dragObject.isEmbedded = true;
            this.dragObject.dropCallback.onDrop(null, this.dragObject, false);
        }
        endDrag();
    }

    /**
     * The view is detached and listeners get onDragEnd only when the drag info is not enabled; an
     * enabled drag's view is left for removeDragView.
     */
    private void endDrag() {
        if (dragging) {
            dragging = false;
            boolean isEnabled = false;
            if (dragObject.dragView != null) {
                isEnabled = dragObject.isEnabled;
                if (!isEnabled && dragObject.dragView.getParent() != null) {
                    host.getDragLayer().removeView(dragObject.dragView);
                }
                dragObject.dragView = null;
            }
            if (!isEnabled) {
                // Listeners are called over a copy, so one that changes the list in its callback
                // cannot break the loop.
                for (DragListener l : new ArrayList<>(dragListeners)) {
                    l.onDragEnd();
                }
            }
        }
    }

    /**
     * Counterpart of endDrag for enabled drags: detaches the given view if it is still attached,
     * and sends onDragEnd only when the current drag info is enabled.
     */
    public void removeDragView(DragView view) {
        if (view.getParent() != null) {
            host.getDragLayer().removeView(view);
        }
        if (dragObject.isEnabled) {
            for (DragListener l : new ArrayList<>(dragListeners)) {
                l.onDragEnd();
            }
        }
    }

    /**
     * Keeps a point inside the layer's visible area: with a visible rect 0 to 1080 wide, x = 1200
     * becomes 1079 and x = -5 becomes 0. The returned array is reused on every call, so callers
     * copy both values at once.
     */
    private int[] clampPosition(float x, float y) {
        host.getDragLayer().getLocalVisibleRect(visibleRect);
        clampedPosition[0] = (int) Math.max(visibleRect.left,
                Math.min(x, visibleRect.right - 1));
        clampedPosition[1] = (int) Math.max(visibleRect.top,
                Math.min(y, visibleRect.bottom - 1));
        return clampedPosition;
    }

    /**
     * Records the press point, drops on ACTION_UP if a drag started meanwhile, and returns whether
     * a drag is active.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        int[] p = clampPosition(ev.getX(), ev.getY());
        final int dragX = p[0], dragY = p[1];
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.downX = dragX;
                this.downY = dragY;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    updateDropTarget(dragX, dragY);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return dragging;
    }

    /**
     * Returns false when no drag is active; otherwise it consumes every event and moves the view
     * with the finger.
     */
    public boolean onTouchEventDragging(MotionEvent ev) {
        if (!dragging) return false;
        final int action = ev.getAction();
        int[] p = clampPosition(ev.getX(), ev.getY());
        final int dragX = p[0], dragY = p[1];
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.downX = dragX;
                this.downY = dragY;
                moveDrag(dragX, dragY);
                break;
            case MotionEvent.ACTION_MOVE:
                moveDrag(dragX, dragY);
                break;
            case MotionEvent.ACTION_UP:
                // Moving first makes view and target state match the release point before the drop
                // is resolved.
                moveDrag(dragX, dragY);
                if (dragging) {
                    updateDropTarget(dragX, dragY);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return true;
    }

    public boolean dispatchUnhandledMove(View focused, int direction) {
        return focusTarget != null && focusTarget.dispatchUnhandledMove(focused, direction);
    }

    /**
     * Moves the view, stores the lookup coordinates in the drag info and calls endDrag on the
     * target under the point, if any.
     */
    private void moveDrag(int x, int y) {
        this.dragObject.dragView.moveTo(x, y);
        int[] coordinates = tempLocation;
        DropTarget dropTarget = findDropTarget(x, y, coordinates);
        this.dragObject.cellX = coordinates[0];
        this.dragObject.cellY = coordinates[1];
        notifyTarget(dropTarget);
        lastPosition[0] = x;
        lastPosition[1] = y;
    }

    private void notifyTarget(DropTarget dropTarget) {
        if (dropTarget != null) {
            dropTarget.endDrag(this.dragObject);
        }
    }

    /**
     * Finding any target marks the drag as embedded, but accepted is true only when acceptsDrop
     * passes, and then startDrag is called on that target. The callback always runs, with a null
     * target on a miss; a hit is cast to View, so registered targets must be Views.
     */
    private void updateDropTarget(float x, float y) {
        int[] coordinates = tempLocation;
        DropTarget dropTarget = findDropTarget((int) x, (int) y, coordinates);
        this.dragObject.cellX = coordinates[0];
        this.dragObject.cellY = coordinates[1];

        boolean accepted = false;

        if (dropTarget != null) {
            this.dragObject.isEmbedded = true;
            if (dropTarget.acceptsDrop(this.dragObject)) {
                dropTarget.startDrag(this.dragObject);
                accepted = true;
            }
        }
        this.dragObject.dropCallback.onDrop((View) dropTarget, this.dragObject, accepted);
    }

    /**
     * Returns the last-registered target whose isDragging is true and whose bounds, written into
     * the shared hitRect, contain the point. The point is copied out unchanged; on a miss it
     * returns null and leaves dropCoordinates as they were.
     */
    private DropTarget findDropTarget(int x, int y, int[] dropCoordinates) {
        Rect r = hitRect;
        ArrayList<DropTarget> dropTargets = this.dropTargets;
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = dropTargets.get(i);
            if (!target.isDragging()) continue;
            target.setDragBounds(r);
            this.dragObject.cellX = x;
            this.dragObject.cellY = y;
            if (r.contains(x, y)) {
                dropCoordinates[0] = x;
                dropCoordinates[1] = y;
                return target;
            }
        }

        return null;
    }

    public void addDragListener(DragListener l) {
        dragListeners.add(l);
    }

    public void addDropTarget(DropTarget target) {
        dropTargets.add(target);
    }

    public interface DragListener {
        void onDragStart(ItemDropCallback callback, Object dragInfo);

        void onDragEnd();
    }

}
