package com.brarofen.ripple_framework.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws one divider per item on the side the subclass names, with the drawable and thickness it
 * gives for the item's view type and layout position, and leaves that much space for it.
 */
public abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {

  public enum Direction {
    LEFT, TOP, RIGHT, BOTTOM
  }

  protected abstract boolean shouldDrawDivider(int viewType, int position);

  protected abstract Drawable getDividerDrawable(int viewType, int position);

  protected abstract int getDividerSize(int viewType, int position);

  protected abstract Direction getDividerDirection(int viewType, int position);

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildLayoutPosition(view);
    RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
    int viewType = holder == null ? 0 : holder.getItemViewType();
    if (position < 0 || !shouldDrawDivider(viewType, position)) {
      outRect.set(0, 0, 0, 0);
      return;
    }
    int size = getDividerSize(viewType, position);
    switch (getDividerDirection(viewType, position)) {
      case LEFT:
        outRect.set(size, 0, 0, 0);
        break;
      case TOP:
        outRect.set(0, size, 0, 0);
        break;
      case RIGHT:
        outRect.set(0, 0, size, 0);
        break;
      default:
        outRect.set(0, 0, 0, size);
        break;
    }
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      int position = parent.getChildLayoutPosition(child);
      RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
      int viewType = holder == null ? 0 : holder.getItemViewType();
      if (position < 0 || !shouldDrawDivider(viewType, position)) {
        continue;
      }
      Drawable divider = getDividerDrawable(viewType, position);
      if (divider == null) {
        continue;
      }
      int size = getDividerSize(viewType, position);
      switch (getDividerDirection(viewType, position)) {
        case LEFT:
          divider.setBounds(child.getLeft() - size, child.getTop(), child.getLeft(), child.getBottom());
          break;
        case TOP:
          divider.setBounds(child.getLeft(), child.getTop() - size, child.getRight(), child.getTop());
          break;
        case RIGHT:
          divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
          break;
        default:
          divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size);
          break;
      }
      divider.draw(c);
    }
  }
}
