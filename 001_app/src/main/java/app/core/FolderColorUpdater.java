/*
 * Fades in a black scrim behind an expandable folder while a value animator runs.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.brarofen.roshan.ui.widget.view.ExpandableFolder;

public class FolderColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ExpandableFolder folder;

    public FolderColorUpdater(ExpandableFolder folder) {
        this.folder = folder;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedValue = (Float) valueAnimator.getAnimatedValue();
        // The animated value must be a Float. A value of 0.5 gives alpha (int)(233 × 0.5) = 116,
        // so full progress stops at 233, short of opaque.
        folder.setBackgroundColor(Color.argb((int) (233.0f * animatedValue), 0, 0, 0));
    }
}
