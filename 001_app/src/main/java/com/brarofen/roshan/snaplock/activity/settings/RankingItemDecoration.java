package com.brarofen.roshan.snaplock.activity.settings;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin gap below every ranking row.
 */
class RankingItemDecoration extends RecyclerView.ItemDecoration
{
  private final int gap;

  RankingItemDecoration(Context context)
  {
    this.gap = Math.round(context.getResources().getDisplayMetrics().density);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
  {
    outRect.set(0, 0, 0, this.gap);
  }
}
