/*
 * Returns the recycler view to drag state 0 once the tap-hint bounce ends. It reaches the recycler
 * view through the TapBounceListener's gesture listener.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brarofen.roshan.ui.widget.recyclerview.notification.RSRecyclerView;

class BounceEndListener extends AnimatorListenerAdapter {
  final TapBounceListener bounceListener;

  BounceEndListener(TapBounceListener bounceListener) {
    this.bounceListener = bounceListener;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // onAnimationEnd also runs after a cancel, so the reset happens either way.
    RSRecyclerView.applyDragState(bounceListener.gestureListener.recyclerView, 0);
  }
}
