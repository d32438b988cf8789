/*
 * A vertical LinearLayout that draws a bar of a chosen color and height between neighbouring
 * children. addView, removeView and setDividerHeight set bottom margins so that a gap of the
 * divider height separates each child from the next. After the children are drawn, dispatchDraw
 * paints a rectangle into each gap.
 */
package com.brarofen.roshan.ui.widget.recyclerview.panel.scene;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ItemListLayout extends LinearLayout {
  private Paint dividerPaint;
  private int dividerHeight;

  public ItemListLayout(Context context) {
    super(context);
    init();
  }

  public ItemListLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ItemListLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    setOrientation(LinearLayout.VERTICAL);
    removeAllViews();

    dividerPaint = new Paint();
    dividerPaint.setColor(Color.BLACK);
    // With height 0 no margins are added, and nothing is drawn until setDividerHeight gives a
    // positive value.
    dividerHeight = 0;
  }

  public final void setDividerColor(int color) {
    dividerPaint.setColor(color);
  }

  public final void setDividerHeight(int height) {
    dividerHeight = height;

    // Every child except the last gets the new margin; the last keeps 0, so no divider trails the
    // list.
    for (int i = 0; i < getChildCount() - 1; ++i) {
      android.widget.LinearLayout.LayoutParams params =
          (android.widget.LinearLayout.LayoutParams) getChildAt(i).getLayoutParams();
      params.bottomMargin = height;
    }
  }

  @Override public void addView(View child) {
    super.addView(child);
    int count = getChildCount();
    // The new child is last and keeps its margin, while the child before it gets the divider
    // margin. Example: with two children and height 2, adding a third sets the second child's
    // bottomMargin to 2.
    if (count > 1) {
      android.widget.LinearLayout.LayoutParams params =
          (android.widget.LinearLayout.LayoutParams) getChildAt(count - 2).getLayoutParams();
      params.bottomMargin = dividerHeight;
    }
  }

  @Override public void removeView(View view) {
    super.removeView(view);
    int count = getChildCount();
    // After a removal, the child that is now last loses its margin, so no gap trails the list.
    if (count > 0) {
      android.widget.LinearLayout.LayoutParams params =
          (android.widget.LinearLayout.LayoutParams) getChildAt(count - 1).getLayoutParams();
      params.bottomMargin = 0;
    }
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);

    if (dividerHeight > 0) {
      int leftOffset = getPaddingLeft();
      int rightOffset = getWidth() - getPaddingRight();

      int count = getChildCount();
      for (int i = 0; i < count - 1; ++i) {
        View child = getChildAt(i);
        // Each bar starts at a child's bottom edge, inside its margin gap. A child ending at y 100
        // with height 2 gets a bar from 100 to 102 that spans the width between the paddings.
        int top = child.getBottom();
        canvas.drawRect(leftOffset, top, rightOffset, top + dividerHeight, dividerPaint);
      }
    }
  }
}
