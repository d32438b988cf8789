/*
 * A FrameLayout whose layout ignores gravity. Every visible child is pinned to the top padding.
 * The title is centred across the padded width and the ad label starts where the title ends. Any
 * other child sits at the left padding. Measuring is left to FrameLayout.
 */
package com.brarofen.ripple_framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brarofen.ripple_framework.R;

public class TextWithAdContainer extends FrameLayout {

  public TextWithAdContainer(Context context) {
    super(context);
  }

  public TextWithAdContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TextWithAdContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  // Centers the title horizontally and places the ad label right after it.
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    int count = getChildCount();

    final int parentLeft = getPaddingLeft();
    final int parentRight = right - left - getPaddingRight();

    final int parentTop = getPaddingTop();
    int titleWidth = 0;
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == VISIBLE) {
        final int width = child.getMeasuredWidth();
        final int height = child.getMeasuredHeight();

        int childLeft = parentLeft;
        if (child.getId() == R.id.title) {
          titleWidth = width;
          // Example: with a padded width of 300 and a title width of 101, the offset is 99, so the
          // title spans 99 to 200.
          childLeft = childLeft + (parentRight - parentLeft - width) / 2;
        } else if (child.getId() == R.id.ad_label) {
          if (titleWidth == 0) {
            titleWidth = findViewById(R.id.title).getMeasuredWidth();
          }
          // Whenever the title fits, (width + titleWidth) / 2 equals the title's right edge: (300
          // + 101) / 2 = 200. If the label comes before the title, the title's width is looked up
          // above.
          childLeft = childLeft + (parentRight - parentLeft + titleWidth) / 2;
        }

        child.layout(childLeft, parentTop, childLeft + width, parentTop + height);
      }
    }
  }
}
