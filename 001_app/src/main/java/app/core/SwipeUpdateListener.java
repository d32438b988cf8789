/*
 * Update callback for the dismiss slide animation. On each frame it passes the item view's swipe
 * ratio and swipe direction, both read through RSRecyclerView helpers, to the recycler's drag
 * listener through onDragMoved.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

import com.brarofen.roshan.ui.widget.recyclerview.notification.RSRecyclerView;

class SwipeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final NotificationSwipeTouchListener parent;
  final View itemView;

  SwipeUpdateListener(NotificationSwipeTouchListener parent, View itemView) {
    this.parent = parent;
    this.itemView = itemView;

  }

  public void onAnimationUpdate(ValueAnimator animation) {
    RSRecyclerView.getDragListener(parent.recyclerView)
      .onDragMoved(RSRecyclerView.getSwipeRatio(parent.recyclerView, itemView),
                     RSRecyclerView.getSwipeDirection(parent.recyclerView, itemView));

  }
}
