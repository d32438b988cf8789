/*
 * When the removal animation of a swiped item ends, tells the recycler view's drag listener that
 * this item was dropped. onAnimationEnd also follows a cancel, so the callback runs either way.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brarofen.roshan.keyguard.notification.model.RSItem;
import com.brarofen.roshan.ui.widget.recyclerview.notification.RSRecyclerView;

class RemoveAnimEndListener extends AnimatorListenerAdapter {
  final NotificationSwipeTouchListener listener;
  final RSItem item;

  RemoveAnimEndListener(NotificationSwipeTouchListener listener, RSItem item) {
    this.listener = listener;
    this.item = item;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    RSRecyclerView.getDragListener(listener.recyclerView).onItemDropped(item);
  }
}
