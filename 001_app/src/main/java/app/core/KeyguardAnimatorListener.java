/*
 * Completes the keyguard's exit animation. On a normal end it clears the unlocking flag, takes the
 * keyguard view out of the window and pauses it, and then posts two bus events. On cancel it only
 * clears the flag.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brarofen.roshan.keyguard.keyguard.KeyguardController;

public class KeyguardAnimatorListener extends AnimatorListenerAdapter {

  final KeyguardController controller;

  public KeyguardAnimatorListener(final KeyguardController controller) {
    this.controller = controller;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    KeyguardController.setUnlocking(controller, false);
    KeyguardController.getKeyguardView(controller).getView().setEnabled(true);
    KeyguardController.getKeyguardView(controller).getView().setVisibility(View.GONE);
    KeyguardController.getWindowManager(controller).removeView(KeyguardController.getKeyguardView(controller).getView());
    KeyguardController.getKeyguardView(controller).onPause();

    // Both events are posted only after the view has been removed and paused.
    KeyguardController.getAppComponent(controller).getEventBus().postEvent(new IntObjectTuple(5, null));
    KeyguardController.getAppComponent(controller).getEventBus().postEvent(new IntObjectTuple(14, 3));
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    // The view stays attached and visible here; only the unlocking flag is reset.
    KeyguardController.setUnlocking(controller, false);
  }
}
