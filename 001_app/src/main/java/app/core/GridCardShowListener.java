/*
 * Forwards attach and detach of grid item views to the tracker that the grid view returns,
 * tracking a view with its id on attach and untracking it on detach.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.toolkit.cardshow.CardShowGridView;

public class GridCardShowListener implements CardShowListener {

  final CardShowGridView gridView;

  public GridCardShowListener(CardShowGridView gridView) {
    this.gridView = gridView;
  }

  @Override
  public void onViewAttached(View v, long id) {
    CardShowGridView.getCardShowTracker(gridView).trackView(v, id);
  }

  @Override
  public void onViewDetached(View v) {
    CardShowGridView.getCardShowTracker(gridView).untrackView(v);
  }

}
