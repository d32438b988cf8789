/*
 * Drives an expandable folder from raw touch events. A press expands it, a move highlights
 * whatever the hit test returns, and a release either opens the hit shortcut or only reports a
 * collapse. Each event first goes to the folder's gesture detector, so taps still reach
 * FolderTapListener. Hit indexes 98 and 99 stand for header items. Values at or past the shortcut
 * count open nothing. Both cancel and release write 101 back as the selected index.
 */
package app.core;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.brarofen.roshan.R;
import com.brarofen.roshan.business.shortcut.data.Shortcut;
import com.brarofen.roshan.ui.widget.view.ExpandableFolder;

public class FolderTouchListener implements View.OnTouchListener {

    final ExpandableFolder folder;

    public FolderTouchListener(ExpandableFolder folder) {
        this.folder = folder;
    }

    public boolean onTouch(View view, MotionEvent event) {

        // The detector's return value is ignored, and this listener always consumes the event.
        ExpandableFolder.getGestureDetector(folder).onTouchEvent(event);

        // Raw coordinates are screen-relative rather than relative to the touched view.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        int index = ExpandableFolder.hitTestOf(folder, x, y);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!ExpandableFolder.isAnimating(folder)) {
                    ExpandableFolder.expandFolder(folder);
                }
                ExpandableFolder.getFolderIcon(folder).setImageResource(R.drawable.ic_screen_folder_pressed);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dirty fix for cases where touch rects aren't initialized properly
                if (ExpandableFolder.getItemTouchRects(folder) != null
                        && ExpandableFolder.getItemTouchRects(folder).size() > 0
                        && ((Rect) ExpandableFolder.getItemTouchRects(folder).get(0)).height() == 0) {
                    // A first rect of zero height makes the rects be recomputed. The index used
                    // just below was taken before this refresh.
                    ExpandableFolder.updateTouchRectsOf(folder);
                }
                ExpandableFolder.selectIndex(folder, index);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel collapses the folder only while it is animating and never opens a
                // shortcut.
                if (ExpandableFolder.isAnimating(folder)) {
                    ExpandableFolder.collapseFolder(folder);
                }
                if (ExpandableFolder.getFolderSelectListener(folder) != null) {
                    ExpandableFolder.getFolderSelectListener(folder).onCollapsed();
                }
                ExpandableFolder.putSelectedIndex(folder, 101);
                ExpandableFolder.getFolderIcon(folder).setImageResource(R.drawable.ic_screen_folder_normal);
                break;
            case MotionEvent.ACTION_UP:
                if (ExpandableFolder.isAnimating(folder)) {
                    ExpandableFolder.collapseFolder(folder);
                }
                // 98 and 99 hit the two header items
                if ((index >= ExpandableFolder.getAppShortcuts(folder).size())
                        && (index != 99)
                        && (index != 98)) {
                    // With three shortcuts, index 3 or 101 lands here and only reports a collapse.
                    // Indexes 98, 99 and 0 to 2 go to the else branch instead.
                    if (ExpandableFolder.getFolderSelectListener(folder) != null) {
                        ExpandableFolder.getFolderSelectListener(folder).onCollapsed();
                    }
                } else {
                    if (ExpandableFolder.getFolderSelectListener(folder) != null) {
                        if (index == 98) {
                            ExpandableFolder.getFolderSelectListener(folder).onShortcutClicked(ExpandableFolder.getHeaderShortcut(folder));
                        } else {
                            if (index == 99) {
                                ExpandableFolder.getFolderSelectListener(folder).onShortcutClicked(ExpandableFolder.getSecondHeaderItem(folder));
                            } else {
                                // A negative index also reaches this branch, and this check makes
                                // it open nothing.
                                if ((index >= 0) && (index < ExpandableFolder.getAppShortcuts(folder).size())) {
                                    ExpandableFolder.getFolderSelectListener(folder).onShortcutClicked((Shortcut) ExpandableFolder.getAppShortcuts(folder).get(index));
                                }
                            }
                        }
                    }
                }
                // As on cancel, the selection is set to 101 and the icon returns to its normal
                // image.
                ExpandableFolder.putSelectedIndex(folder, 101);
                ExpandableFolder.getFolderIcon(folder).setImageResource(R.drawable.ic_screen_folder_normal);
                break;
        }
        return true;
    }
}
