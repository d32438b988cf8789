/*
 * Untracks each grid item view as the grid moves it to its scrap heap, so the view is untracked
 * before it is reused for another item.
 */
package app.core;

import android.view.View;
import android.widget.AbsListView;

import com.brarofen.logv3.toolkit.cardshow.CardShowGridView;

public class GridScrapListener implements AbsListView.RecyclerListener {

  final CardShowGridView gridView;

  public GridScrapListener(CardShowGridView gridView) {
    this.gridView = gridView;
  }

  @Override
  public void onMovedToScrapHeap(View v) {
    CardShowGridView.getCardShowTracker(gridView).untrackView(v);
  }

}
