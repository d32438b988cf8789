/*
 * Lets the pager's paging be turned off and leaves horizontal drags to nested InlineRecyclerViews.
 * canScroll tells ViewPager whether a touched view could scroll horizontally itself; answering
 * true stops a page drag. canScrollInChildren hit-tests children from the top down, recursively,
 * including their translation.
 */
package com.brarofen.ripple_framework.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.logv3.toolkit.LogViewPager;

/**
 * ViewPager whose paging can be disabled and which leaves horizontal
 * scrolls to nested InlineRecyclerViews.
 */
public class CustomViewPager extends LogViewPager {
  public CustomViewPager(Context context) {
    super(context);
  }

  public CustomViewPager(Context context, AttributeSet attr) {
    super(context, attr);
  }

  @Override
  protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {

    // With paging off, every view is reported as scrollable, so the pager never starts a page
    // drag.
    if (!pagingEnabled)
      return true;

    // An InlineRecyclerView always claims the drag, whether or not it can scroll further.
    if (checkV && v instanceof InlineRecyclerView)
      return true;

    // Below API 11 the default check is used; otherwise the walk below, which accounts for
    // translation, is used.
    if (!SystemUtil.isApiLevelAtLeast(11))
      return super.canScroll(v, checkV, dx, x, y);
    else
      return canScrollInChildren(v, checkV, dx, x, y);
  }

  protected boolean canScrollInChildren(View v, boolean checkV, int dx, int x, int y) {
    if (v instanceof ViewGroup) {
      final ViewGroup group = (ViewGroup) v;
      final int scrollX = v.getScrollX();
      final int scrollY = v.getScrollY();
      final int count = group.getChildCount();
      // Count backwards - let topmost views consume scroll distance first.
      for (int i = count - 1; i >= 0; i--) {
        final View child = group.getChildAt(i);
        // Adds the translation so that the hit test matches where the child is drawn.
        int translationY = (int) ViewCompat.getTranslationY(child);
        int translationX = (int) ViewCompat.getTranslationX(child);
        int top = child.getTop() + translationY;
        int bottom = child.getBottom() + translationY;
        int left = child.getLeft() + translationX;
        int right = child.getRight() + translationX;

        // Recurses with the touch point converted into the child's coordinates.
        if (x + scrollX >= left && x + scrollX < right && y + scrollY >= top &&
            y + scrollY < bottom &&
            canScrollInChildren(child, true, dx, x + scrollX - left, y + scrollY - top)) {
          return true;
        }
      }
    }
    // For reaching here: 1 not viewGroup, 2/3 no child viewGroup can handle,
    // need a check if current View can scroll.

    if (checkV && v instanceof InlineRecyclerView) {
      return true;
    }

    // ViewPager's dx is the drag delta, so the view is asked about scrolling in the opposite
    // direction, -dx.
    return checkV && ViewCompat.canScrollHorizontally(v, -dx);
  }

  /**
   * Public and true by default; setPagingEnabled only assigns it.
   */
  public boolean pagingEnabled = true;

  public void setPagingEnabled(boolean enabled) {
    pagingEnabled = enabled;
  }
}
