package support;

import com.brarofen.accessibility.hibernation.view.AppIconsView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;

/**
 * The floating "Z"s start over each time they end, while the view is shown.
 */
public class ZAnimationEndListener extends AnimatorListenerAdapter {

  private final AppIconsView view;
  private final AnimatorSet animatorSet;

  public ZAnimationEndListener(AppIconsView view, AnimatorSet animatorSet) {
    this.view = view;
    this.animatorSet = animatorSet;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (view.isShown()) {
      animatorSet.start();
    }
  }
}
