/*
 * Empties the recycler view's item list and reports each removed item to the data change listener.
 * It then refreshes the adapter once and triggers a refresh.
 */
package app.core;

import com.brarofen.roshan.keyguard.notification.model.RSItem;
import com.brarofen.roshan.ui.widget.recyclerview.notification.RSRecyclerView;

public class ClearAllRunnable implements Runnable {
  final RSRecyclerView recyclerView;

  public ClearAllRunnable(RSRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  public void run() {
    // Walking from the last index down keeps every remaining index valid as items are removed. An
    // empty list skips the loop but still gets the refresh below.
    for (int i = RSRecyclerView.getItems(recyclerView).size() - 1; i >= 0; --i) {
      RSItem item = (RSItem) RSRecyclerView.getItems(recyclerView).get(i);
      RSRecyclerView.getItems(recyclerView).remove(i);
      RSRecyclerView.getDataChangeListener(recyclerView).onItemRemoved(item);
    }
    recyclerView.cancelGlow();
    RSRecyclerView.getItemAdapter(recyclerView).notifyDataSetChanged();

    RSRecyclerView.triggerRefresh(recyclerView);
  }
}
