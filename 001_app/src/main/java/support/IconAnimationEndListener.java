package support;

import com.brarofen.accessibility.hibernation.view.AppIconsView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * One icon's slide-in: tells the icon's callback, then moves the stack on and slides in the next
 * waiting icon, if any.
 */
public class IconAnimationEndListener extends AnimatorListenerAdapter {

  private final AppIconsView view;
  private final AppIconsView.PendingIcon pending;

  public IconAnimationEndListener(AppIconsView view, AppIconsView.PendingIcon pending) {
    this.view = view;
    this.pending = pending;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    AppIconsView.PendingIcon.getCallback(pending).onAnimationStart();
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    AppIconsView.runCycleIcons(view);
    AppIconsView.PendingIcon.getCallback(pending).onAnimationEnd();
    AppIconsView.PendingIcon next = (AppIconsView.PendingIcon) AppIconsView.getPendingIcons(view).poll();
    if (next != null) {
      AppIconsView.runAnimateIconIn(view, next);
    } else {
      AppIconsView.setIconAnimating(view, false);
    }
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    AppIconsView.PendingIcon.getCallback(pending).onAnimationCancel();
  }
}
