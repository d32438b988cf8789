/*
 * Animation end callback that makes the settings screen's upgrading view INVISIBLE. Unlike GONE,
 * INVISIBLE keeps the view's layout space, and the change happens only once the watched animation
 * finishes.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

public class HideViewAnimatorListener extends AnimatorListenerAdapter {
  final SettingsActivity activity;

  public HideViewAnimatorListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    SettingsActivity.getUpgradingView(activity).setVisibility(View.INVISIBLE);
  }
}
