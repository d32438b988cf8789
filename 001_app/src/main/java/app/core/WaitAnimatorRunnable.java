/*
 * Holds back the return to drag state 0 until the recycler view's item animations have finished.
 */
package app.core;

import android.support.v7.widget.RecyclerView;

import com.brarofen.roshan.ui.widget.recyclerview.notification.RSRecyclerView;

public class WaitAnimatorRunnable implements Runnable {
  final RSRecyclerView recyclerView;

  public WaitAnimatorRunnable(RSRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  public void run() {
    RecyclerView.ItemAnimator anim = recyclerView.getItemAnimator();
    // While an animator is running, the task reposts itself to check again on a later message. A
    // missing animator counts as finished.
    if (anim != null && anim.isRunning(null)) {
      recyclerView.post(WaitAnimatorRunnable.this);
    } else {
      RSRecyclerView.applyDragState(recyclerView, 0);
    }
  }
}
