/*
 * Untracks each list item view as the list moves it to its scrap heap, so the view is untracked
 * before it is reused for another item.
 */
package app.core;

import android.view.View;
import android.widget.AbsListView;

import com.brarofen.logv3.toolkit.cardshow.CardShowListView;

public class ListScrapListener implements AbsListView.RecyclerListener {

  final CardShowListView listView;

  public ListScrapListener(CardShowListView listView) {
    this.listView = listView;
  }

  @Override
  public void onMovedToScrapHeap(View v) {
    CardShowListView.getCardShowTracker(listView).untrackView(v);
  }

}
