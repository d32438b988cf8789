/*
 * Hides and pauses the unlock arrow while the user drags the notification list, and resumes it
 * when scrolling goes idle; settling leaves the arrow unchanged.
 */
package app.core;

import android.support.v7.widget.RecyclerView;

class ScrollStateListener extends RecyclerView.OnScrollListener {

  final KeyguardMainFrame frame;

  ScrollStateListener(KeyguardMainFrame frame) {
    this.frame = frame;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    switch (newState) {
      case RecyclerView.SCROLL_STATE_IDLE: {
        frame.unlockArrow.resume();
        break;
      }
      case RecyclerView.SCROLL_STATE_DRAGGING: {
        frame.unlockArrow.hideWithPause();
        break;
      }
      default: {
        break;
      }
    }
  }
}
