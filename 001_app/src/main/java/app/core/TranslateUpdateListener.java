/*
 * On every frame of a swipe animation, reports the item view's current swipe ratio and direction
 * to the recycler view's drag listener. Both are read from the view through RSRecyclerView, not
 * taken from the animator's values.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

import com.brarofen.roshan.ui.widget.recyclerview.notification.RSRecyclerView;

class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final NotificationSwipeTouchListener listener;
  final View view;

  TranslateUpdateListener(NotificationSwipeTouchListener listener, View view) {
    this.listener = listener;
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    RSRecyclerView.getDragListener(listener.recyclerView).onDragMoved(RSRecyclerView.getSwipeRatio(listener.recyclerView, view), RSRecyclerView.getSwipeDirection(listener.recyclerView, view));
  }
}
