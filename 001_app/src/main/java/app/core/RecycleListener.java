/*
 * Calls recycle on each view holder the recycler view discards. The cast requires every holder in
 * that recycler view to be a NotificationViewHolder.
 */
package app.core;

import android.support.v7.widget.RecyclerView;

import com.brarofen.roshan.ui.widget.recyclerview.notification.RSRecyclerView;

public class RecycleListener implements RecyclerView.RecyclerListener {
  final RSRecyclerView recyclerView;

  public RecycleListener(RSRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    ((NotificationViewHolder) holder).recycle();
  }
}
