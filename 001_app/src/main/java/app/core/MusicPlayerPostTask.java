/*
 * Runnable that expands the music player view by calling its doExpand method.
 */
package app.core;

import com.brarofen.roshan.ui.widget.music.MusicPlayerView;

public class MusicPlayerPostTask implements Runnable {
	final MusicPlayerView view;
	public MusicPlayerPostTask(MusicPlayerView _view) {
		view = _view;
	}
	
    @Override
    public void run() {
        view.doExpand();
    }
}
