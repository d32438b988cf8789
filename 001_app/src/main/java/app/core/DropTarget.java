package app.core;

import android.graphics.Rect;

import com.brarofen.roshan.ui.widget.cellview.DragView;

public interface DropTarget {
	boolean isDragging();
	boolean acceptsDrop(DragInfo dragInfo);
	void startDrag(DragInfo dragInfo);
	void endDrag(DragInfo dragInfo);
	void setDragBounds(Rect bounds);
	
	/**
	 * Fields stay at -1, null or false until a drag fills them. isEnabled starts true.
	 */
	static class DragInfo {
		public int cellX = -1;
		public int cellY = -1;
		public int offsetX = -1;
		public int offsetY = -1;
		public boolean isEmbedded = false;
		public DragView dragView = null;
		public Object tag = null;
		public ItemDropCallback dropCallback = null;
		public boolean isDropped = false;
		public boolean isEnabled = true;
		
		 /**
         * Returns the center of the drag view's rect, shifted by the drag position
         * minus the offset. Fills dst if given, else a new array.
         */
        public final float[] getCenter(float[] dst) {
            // A null dst gets a new two-element array. A dst that is passed in must hold at least
            // two entries.
            if (dst == null) {
                dst = new float[2];
            }
            int left = cellX - offsetX;
            int top = cellY - offsetY;
            // Needs dragView set. Halves use integer division. With cellX 200, offsetX 20 and
            // width 100, dst[0] is 230.
            dst[0] = left + dragView.getDragRect().width() / 2;
            dst[1] = top + dragView.getDragRect().height() / 2;
            return dst;
        }
	}
}
