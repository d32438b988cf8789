/*
 * Click handler that performs the previousAction of the given MusicRemoteInfo on any click,
 * whichever view was clicked.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.ui.widget.music.MusicPlayerView;

public class MusicFirstControlClickListener implements View.OnClickListener {

    final MusicPlayerView view;
    final MusicRemoteInfo controller;
    public MusicFirstControlClickListener(MusicPlayerView _view, MusicRemoteInfo _controller) {
        view = _view;
        controller = _controller;
    }
    
    @Override
    public void onClick(View v) {
        controller.previousAction.perform();
    }
}
