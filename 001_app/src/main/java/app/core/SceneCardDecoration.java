package app.core;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the scene cards: a side margin on each card and a gap below it. Header and footer rows,
 * which are not cards, get no space.
 */
public class SceneCardDecoration extends RecyclerView.ItemDecoration {

  private static final float SIDE_MARGIN_DP = 8f;
  private static final float GAP_DP = 8f;

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    RecyclerView.Adapter adapter = parent.getAdapter();
    int position = parent.getChildAdapterPosition(view);
    if (!(adapter instanceof HeaderFooterAdapter) || position == RecyclerView.NO_POSITION) {
      return;
    }
    HeaderFooterAdapter cards = (HeaderFooterAdapter) adapter;
    int index = position - cards.getHeaderCount();
    if (index < 0 || index >= cards.getDataCount()) {
      return;
    }
    int side = (int) DisplayUtils.dpToPx(view.getContext(), SIDE_MARGIN_DP);
    outRect.set(side, 0, side, (int) DisplayUtils.dpToPx(view.getContext(), GAP_DP));
  }
}
