/*
 * Runs after a swipe to drop the item held by the dragging holder, then reports it through the
 * data change and drag listeners. A refresh is always triggered at the end.
 */
package app.core;

import android.support.v7.widget.RecyclerView;

import com.brarofen.roshan.keyguard.notification.model.RSItem;
import com.brarofen.roshan.ui.widget.recyclerview.notification.RSRecyclerView;

/**
 * Removes the dragged item from the list and notifies the listeners.
 */
class ItemRemoveTask implements Runnable {
  final NotificationSwipeTouchListener listener;
  final RSItem item;

  ItemRemoveTask(NotificationSwipeTouchListener listener, RSItem item) {
    this.listener = listener;
    this.item = item;
  }

  @Override
  public void run() {
    int position = RSRecyclerView.getDraggingHolder(listener.recyclerView).getAdapterPosition();
    // NO_POSITION means the holder has no adapter position, so nothing is removed or reported,
    // though the refresh below still runs.
    if (position != RecyclerView.NO_POSITION) {
      // The list entry is removed before notifyItemRemoved so the adapter's count already matches
      // when it is told.
      RSRecyclerView.getItems(listener.recyclerView).remove(position);
      RSRecyclerView.getItemAdapter(listener.recyclerView).notifyItemRemoved(position);
      listener.recyclerView.finishGlow();

      RSRecyclerView.getDataChangeListener(listener.recyclerView).onItemUpdated(item);
      RSRecyclerView.getDragListener(listener.recyclerView).onItemDragged(RSRecyclerView.getDraggingHolder(listener.recyclerView).itemView, item, 1);
    }
    RSRecyclerView.triggerRefresh(listener.recyclerView);
  }
}
