/*
 * Moves the progress ring into its next cycle at each repeat: it stores the current trims, steps
 * to the next color and restarts the start trim from the end trim.
 */
package app.core;

import android.view.animation.Animation;

class RingAnimationListener
        implements Animation.AnimationListener {
    final MaterialProgressDrawable.RingState settings;
    final MaterialProgressDrawable owner;

    RingAnimationListener(MaterialProgressDrawable drawable,
                          MaterialProgressDrawable.RingState ring) {
        owner = drawable;
        settings = ring;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        settings.storeOriginals();
        settings.goToNextColor();
        settings.setStartTrim(settings.getEndTrim());
        // The first repeat after running clears the flag, sets the cycle to 1333 ms and hides the
        // arrow. Later repeats step trimStart through 0 to 4; for example, 4 becomes (1 + 4) % 5 =
        // 0.
        if (owner.running) {
            owner.running = false;
            animation.setDuration(1333L);
            settings.setShowArrow(false);
        } else {
            owner.trimStart = ((1.0F + owner.trimStart) % 5.0F);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Each start resets trimStart, so the rotation begins from the first of its five steps.
        owner.trimStart = 0.0F;
    }
}
