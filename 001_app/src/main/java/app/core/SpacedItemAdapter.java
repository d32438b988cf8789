/*
 * Adapter base that inflates a row layout of equal children and spaces them across a fixed total
 * width. The first holder created computes a shared margin and item size from the first child's
 * layout params, and later rows reuse those cached values. Subclasses supply the layout id and
 * wrap the sized container in their Presenter.
 */
package app.core;

import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class SpacedItemAdapter<T> extends HeaderFooterAdapter<T> {

  private final int totalWidth;
  private final int edgeInset;
  private final int minMargin;

  private int margin;
  private int itemWidth;
  private int itemHeight;

  public SpacedItemAdapter(int totalContentWidth, int edgeInset, int minMargin) {
    this.totalWidth = totalContentWidth;
    this.edgeInset = edgeInset;
    this.minMargin = minMargin;
  }

  @Override
  protected final Presenter createItemHolder(ViewGroup parent, int viewType) {
    final ViewGroup container = (ViewGroup) ViewInflater.inflate(parent, getLayoutId());

    // The layout is computed lazily from the first inflated row and then kept in the fields.
    if (margin <= 0) {
      computeLayout(container);
    }

    for (int i = 0; i < container.getChildCount(); i++) {
      LinearLayout.LayoutParams lp =
          (LinearLayout.LayoutParams) container.getChildAt(i).getLayoutParams();
      // The first child's gap is shortened by edgeInset, and the same margin also becomes the
      // row's top padding.
      if (i == 0)
        lp.leftMargin = margin - edgeInset;
      else
        lp.leftMargin = margin;
      lp.width = itemWidth;
      lp.height = itemHeight;
    }

    container.setPadding(0, margin, 0, 0);
    return createHolder(container);
  }

  protected abstract int getLayoutId();

  protected abstract Presenter createHolder(ViewGroup container);

  // Spreads the children evenly over the total width; if the gaps would be too small,
  // the items are shrunk keeping their aspect ratio.
  private void computeLayout(final ViewGroup container) {
    itemWidth = container.getChildAt(0).getLayoutParams().width;
    itemHeight = container.getChildAt(0).getLayoutParams().height;

    int count = container.getChildCount();
    margin = (totalWidth - itemWidth * container.getChildCount()) / (container.getChildCount()
        + 1);

    // Example: width 1000 with three 200x300 children gives margin (1000 - 600) / 4 = 100; with
    // minMargin 120 the margin becomes 120 and the items shrink to (1000 - 360 - 120) / 3 = 173
    // wide and 259 tall.
    if (margin < minMargin) {
      margin = minMargin;
      double ratio = itemHeight * 1.0 / itemWidth;
      itemWidth = (totalWidth - (count + 1) * margin) / count;
      itemHeight = (int) (ratio * itemWidth);
    }
  }

  @Override
  protected final int getItemTypeAt(int position) {
    return 0;
  }
}
