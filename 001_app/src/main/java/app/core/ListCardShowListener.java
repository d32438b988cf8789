/*
 * Forwards attach and detach of list item views to the tracker that the list view returns,
 * tracking a view with its id on attach and untracking it on detach.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.toolkit.cardshow.CardShowListView;

public class ListCardShowListener implements CardShowListener {

  final CardShowListView listView;

  public ListCardShowListener(CardShowListView listView) {
    this.listView = listView;
  }

  @Override
  public void onViewAttached(View v, long id) {
    CardShowListView.getCardShowTracker(listView).trackView(v, id);
  }

  @Override
  public void onViewDetached(View v) {
    CardShowListView.getCardShowTracker(listView).untrackView(v);
  }

}
