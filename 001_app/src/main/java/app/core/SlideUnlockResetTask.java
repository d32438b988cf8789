/*
 * Restores the slide-unlock view's resting look: last progress set to -1, the normal icon fully
 * opaque, both icons at scale 1 and the dot shrunk to scale 0.
 */
package app.core;

import com.brarofen.roshan.ui.widget.view.SlideUnlockImageView;

public class SlideUnlockResetTask implements Runnable {

  final SlideUnlockImageView view;

  public SlideUnlockResetTask(SlideUnlockImageView view) {
    this.view = view;
  }

  @Override
  public void run() {
    SlideUnlockImageView.setLastProgress(view, -1.0f);
    SlideUnlockImageView.getNormalIcon(view).setAlpha(1.0f);
    SlideUnlockImageView.getPressedIcon(view).setScaleX(1.0f);
    SlideUnlockImageView.getPressedIcon(view).setScaleY(1.0f);
    SlideUnlockImageView.getNormalIcon(view).setScaleX(1.0f);
    SlideUnlockImageView.getNormalIcon(view).setScaleY(1.0f);
    SlideUnlockImageView.getDotView(view).setScaleX(0.0f);
    SlideUnlockImageView.getDotView(view).setScaleY(0.0f);
  }
}
