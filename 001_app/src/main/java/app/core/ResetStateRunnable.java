/*
 * Puts the swipe listener's recycler view back into drag state 0 when run.
 */
package app.core;

import com.brarofen.roshan.ui.widget.recyclerview.notification.RSRecyclerView;

class ResetStateRunnable implements Runnable {
  final NotificationSwipeTouchListener listener;
  ResetStateRunnable(NotificationSwipeTouchListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    RSRecyclerView.applyDragState(listener.recyclerView, 0);
  }
}
