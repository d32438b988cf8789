/*
 * Forwards attach and detach of RecyclerView item views to the tracker that the recycler view
 * returns, tracking a view with its item id on attach and untracking it on detach.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.toolkit.cardshow.CardShowRecyclerView;

public class RecyclerCardShowListener implements CardShowListener {

  final CardShowRecyclerView recyclerView;

  public RecyclerCardShowListener(CardShowRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  public void onViewAttached(View v, long id) {
    CardShowRecyclerView.getCardShowTracker(recyclerView).trackView(v, id);
  }

  @Override
  public void onViewDetached(View v) {
    CardShowRecyclerView.getCardShowTracker(recyclerView).untrackView(v);
  }
}
