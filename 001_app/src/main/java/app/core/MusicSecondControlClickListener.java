/*
 * Click handler that performs the playPauseAction of the given MusicRemoteInfo on every click,
 * regardless of which view was clicked.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.ui.widget.music.MusicPlayerView;

public class MusicSecondControlClickListener implements View.OnClickListener {

    final MusicPlayerView view;
    final MusicRemoteInfo controller;
    
    public MusicSecondControlClickListener(MusicPlayerView _view, MusicRemoteInfo _controller) {
        view = _view;
        controller = _controller;
    }
    
    @Override
    public void onClick(View v) {
        controller.playPauseAction.perform();
    }
}
