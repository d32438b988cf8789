/*
 * Runnable that re-enables position adjusting on the music player view, marks it not expanded, and
 * then refreshes its rotation, in that order.
 */
package app.core;

import com.brarofen.roshan.ui.widget.music.MusicPlayerView;

public class MusicPlayerRefresher implements Runnable {
	final MusicPlayerView view;
	public MusicPlayerRefresher(MusicPlayerView _view) {
		view = _view;
	}
	
    @Override
    public void run() {
        MusicPlayerView.setPositionAdjustEnabled(view, true);
        MusicPlayerView.setExpanded(view, false);
        MusicPlayerView.refreshRotationFor(view);
    }
}
