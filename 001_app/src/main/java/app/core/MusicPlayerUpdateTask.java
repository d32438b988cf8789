/*
 * Runnable that collapses the music player view through MusicPlayerView.collapseFor when it runs.
 */
package app.core;

import com.brarofen.roshan.ui.widget.music.MusicPlayerView;

public class MusicPlayerUpdateTask implements Runnable {
	final MusicPlayerView view;
	public MusicPlayerUpdateTask(MusicPlayerView _view) {
		view = _view;
	}
	
    @Override
    public void run() {
        MusicPlayerView.collapseFor(view);
    }
}
