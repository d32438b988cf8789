/*
 * Gesture listener that turns a single tap on an expandable folder into a header-click
 * notification, sent only if the folder has a select listener.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.brarofen.roshan.ui.widget.view.ExpandableFolder;

public class FolderTapListener extends GestureDetector.SimpleOnGestureListener {
    final ExpandableFolder folder;

    public FolderTapListener(ExpandableFolder folder) {
        this.folder = folder;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (ExpandableFolder.getFolderSelectListener(folder) != null) {
            ExpandableFolder.getFolderSelectListener(folder).onHeaderClicked();
        }
        // The tap is consumed even when no listener is set.
        return true;
    }
}
