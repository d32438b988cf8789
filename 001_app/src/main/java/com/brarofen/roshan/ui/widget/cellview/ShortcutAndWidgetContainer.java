package com.brarofen.roshan.ui.widget.cellview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The one child of a CellLayout that holds its widget views: each child is measured and placed
 * from its CellLayoutParams cell and span.
 */
public class ShortcutAndWidgetContainer extends ViewGroup {

  private int cellWidth;
  private int cellHeight;
  private int widthGap;
  private int heightGap;
  private int countX;
  private int countY;

  public ShortcutAndWidgetContainer(Context context) {
    super(context);
  }

  public void setCellDimensions(int cellWidth, int cellHeight, int widthGap, int heightGap,
      int countX, int countY) {
    this.cellWidth = cellWidth;
    this.cellHeight = cellHeight;
    this.widthGap = widthGap;
    this.heightGap = heightGap;
    this.countX = countX;
    this.countY = countY;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      measureChild(getChildAt(i));
    }
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
        MeasureSpec.getSize(heightMeasureSpec));
  }

  private void measureChild(View child) {
    CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
    lp.setupPosition(cellWidth, cellHeight, widthGap, heightGap, 0);
    child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
        // A child moved by a drop is measured again for its new cell.
        if (lp.needsLayout) {
          measureChild(child);
          lp.needsLayout = false;
        }
        child.layout(lp.pixelX, lp.pixelY, lp.pixelX + lp.width, lp.pixelY + lp.height);
      }
    }
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof CellLayoutParams;
  }
}
