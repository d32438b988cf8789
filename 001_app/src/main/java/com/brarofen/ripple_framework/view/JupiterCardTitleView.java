/*
 * Lays out its visible children in a single horizontal row, measuring each one and aligning the
 * whole row left, right or centred, and each child top, centre or bottom. onMeasure adds up
 * padding, child widths and horizontal margins into the totalWidth field. onLayout then reads that
 * field to place the row, so it relies on a measure pass having run first. Row alignment comes
 * from the gravity attribute, and a child's own layout gravity can override the vertical
 * alignment.
 */
package com.brarofen.ripple_framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.brarofen.ripple_framework.R;

public class JupiterCardTitleView extends LinearLayout
{
  /**
   * Only the one-argument constructor keeps this default; the XML constructors overwrite it and
   * fall back to 0 when the attribute is missing.
   */
  private int gravity = Gravity.TOP | Gravity.LEFT;
  /**
   * Horizontal padding plus every measured child's width and margins, written by onMeasure and
   * read by onLayout.
   */
  private int totalWidth;

  public JupiterCardTitleView(Context context)
  {
    super(context);
  }

  public JupiterCardTitleView(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    parseAttributes(context, attrs);
  }

  public JupiterCardTitleView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);

    parseAttributes(context, attrs);
  }

  private void parseAttributes(Context context, AttributeSet attrs)
  {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JupiterCardTitleView, 0, 0);
    gravity = a.getInt(R.styleable.JupiterCardTitleView_gravity, 0);
    a.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Restarted on every measure pass, so widths from an earlier pass never accumulate.
    totalWidth = getPaddingLeft() + getPaddingRight();
    int totalHeight = getPaddingTop() + getPaddingBottom();

    // See how big they want to be
    final boolean isExactlyWidth = (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY);
    final boolean isExactlyHeight = (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY);

    int measuredWidth = isExactlyWidth ? MeasureSpec.getSize(widthMeasureSpec) : totalWidth;
    int measuredHeight = isExactlyHeight ? MeasureSpec.getSize(heightMeasureSpec) : totalHeight;

    // Make sure all children can be as big as they want
    for (int i = getChildCount() - 1; i >= 0; i--)
    {
      View child = getChildAt(i);
      if (child == null || child.getVisibility() == View.GONE)
        continue;
      final LayoutParams lp = (LayoutParams) child.getLayoutParams();
      int widthSpec = getChildMeasureSpec(widthMeasureSpec, totalWidth + lp.leftMargin + lp.rightMargin, lp.width);
      int heightSpec = getChildMeasureSpec(heightMeasureSpec, totalHeight + lp.topMargin + lp.bottomMargin, lp.height);
      child.measure(widthSpec, heightSpec);

      // Height and width change logic
      int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
      totalWidth += childWidth;
      if (!isExactlyWidth)
        measuredWidth += childWidth;
      // Height becomes the tallest child plus its vertical margins and padding, unless the parent
      // fixed it exactly.
      if (!isExactlyHeight)
        measuredHeight = Math.max
        (measuredHeight,
            child.getMeasuredHeight()
                + lp.topMargin
                + lp.bottomMargin
                + getPaddingTop()
                + getPaddingBottom());
    }

    setMeasuredDimension(measuredWidth, measuredHeight);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    final int paddingTop = getPaddingTop();
    // Bottom edge of the content area, used as the anchor for bottom-aligned children.
    final int childTop = getBottom() - getTop() - getPaddingBottom();
    // Height of the content area, used only for centring.
    final int childBottom = getBottom() - getTop() - paddingTop - getPaddingBottom();
    final int childCount = getChildCount();

    final int isHorizontal = gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
    final int isVertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;

    int childLeft = 0;
    // Offset horizontal by gravity horizontal
    switch (isHorizontal)
    {
      case Gravity.RIGHT:
        // With a width of 200, left padding 8 and totalWidth 120, the row starts at 88.
        childLeft = getPaddingLeft() + (getRight() - getLeft()) - totalWidth;
        break;
      case Gravity.CENTER_HORIZONTAL:
        // With the same numbers, the row starts at 8 + 40 = 48.
        childLeft = getPaddingLeft() + (getRight() - getLeft() - totalWidth) / 2;
        break;
      default:
        childLeft = getPaddingLeft();
        break;
    }

    for (int i = 0; i < childCount; i++)
    {
      View child = getChildAt(i);
      if (child == null || child.getVisibility() == View.GONE)
        continue;
      final int childWidth = child.getMeasuredWidth();
      final int childHeight = child.getMeasuredHeight();
      final LayoutParams lp = (LayoutParams) child.getLayoutParams();

      // A negative layout gravity means the child set none, so the container's vertical gravity
      // applies.
      int gravity = lp.gravity;
      if (gravity < 0)
        gravity = isVertical;

      int childPaddingTop = 0;
      // offset vertical by gravity vertical
      switch (gravity & Gravity.VERTICAL_GRAVITY_MASK)
      {
        case Gravity.TOP:
          childPaddingTop = paddingTop + lp.topMargin;
          break;
        case Gravity.CENTER_VERTICAL:
          // For a height of 100 with 10 padding on each side and a 30-pixel child, the top is 10 +
          // 25 = 35, shifted by the difference of the margins.
          childPaddingTop = paddingTop + (childBottom - childHeight) / 2 + lp.topMargin - lp.bottomMargin;
          break;
        case Gravity.BOTTOM:
          // With the same numbers, the child's top is 90 - 30 = 60.
          childPaddingTop = childTop - childHeight - lp.bottomMargin;
          break;
        default:
          childPaddingTop = paddingTop + lp.topMargin;
          break;
      }
      child.layout(childLeft + lp.leftMargin, childPaddingTop, childLeft + lp.leftMargin + childWidth, childPaddingTop
          + childHeight);
      // Each child starts right after the previous child's right margin.
      childLeft += lp.leftMargin + childWidth + lp.rightMargin;
    }
  }

}
