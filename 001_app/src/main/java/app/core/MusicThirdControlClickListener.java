/*
 * Click handler that performs the nextAction of the given MusicRemoteInfo on any click, whichever
 * view was clicked.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.ui.widget.music.MusicPlayerView;

public class MusicThirdControlClickListener implements View.OnClickListener {

    final MusicPlayerView view;
    final MusicRemoteInfo controller;
    public MusicThirdControlClickListener(MusicPlayerView _view, MusicRemoteInfo _controller) {
        view = _view;
        controller = _controller;
    }
    
    @Override
    public void onClick(View v) {
        controller.nextAction.perform();
    }
    
}
