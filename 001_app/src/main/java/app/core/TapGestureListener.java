/*
 * Plays a tap hint on a notification. A single tap puts the recycler view in drag state 2 and
 * slides the tapped item right by notification_hint_offset over 200 ms. TapBounceListener then
 * bounces it back, and BounceEndListener restores drag state 0.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.recyclerview.notification.RSRecyclerView;

public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
  final RSRecyclerView recyclerView;

  public TapGestureListener(RSRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    // find child view
    View view = RSRecyclerView.hitTestTouch(recyclerView, e);
    NotificationViewHolder holder = (NotificationViewHolder) recyclerView.getChildViewHolder(view);
    if (holder != null) {
      holder.getData();

      RSRecyclerView.applyDragState(recyclerView, 2);
      // The cast truncates, so a 24.6 px dimension, for example, gives a 24 px offset.
      int length = (int) recyclerView.getContext().getResources().getDimension(R.dimen.notification_hint_offset);
      ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, length).setDuration(200);
      anim.addListener(new TapBounceListener(this, view, length));
      anim.start();
    }
    // True is returned whether or not an item was hit.
    return true;
  }

}
