/*
 * Runnable that starts the fly animator held by the given DragView.
 */
package app.core;

import com.brarofen.roshan.ui.widget.cellview.DragView;

public class DragViewStarter implements Runnable {
	final DragView view;
	public DragViewStarter(DragView _view) {
		view = _view;
	}
	
    @Override
    public void run() {
        DragView.getFlyAnimator(view).start();
    }
}
