/*
 * When an animation ends, it sets the album cover to the stored rotation and starts a view
 * animation that turns it a further 360 degrees.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brarofen.roshan.ui.widget.music.MusicPlayerView;

public class MusicPlayerRotationListener extends AnimatorListenerAdapter {
	final MusicPlayerView view;
	final float rotation;
	public MusicPlayerRotationListener(MusicPlayerView _view, float _rotation) {
		view = _view;
		rotation = _rotation;
	}
	
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Setting the angle first means the full turn always starts from the stored rotation.
        MusicPlayerView.getAlbumCover(view).setRotation(rotation);
        MusicPlayerView.getAlbumCover(view).animate().rotation(rotation + 360);
    }
}
