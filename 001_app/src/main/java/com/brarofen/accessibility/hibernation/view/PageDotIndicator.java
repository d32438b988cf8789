package com.brarofen.accessibility.hibernation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page; the current page's dot is opaque.
 */
public class PageDotIndicator extends View {

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int pageCount;
  private int currentPage;

  public PageDotIndicator(Context context) {
    super(context);
  }

  public PageDotIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setPageCount(int pageCount) {
    this.pageCount = pageCount;
    invalidate();
  }

  public void setCurrentPage(int currentPage) {
    this.currentPage = currentPage;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float radius = getHeight() / 2f;
    float start = (getWidth() - (pageCount * 4 - 2) * radius) / 2 + radius;
    for (int i = 0; i < pageCount; i++) {
      paint.setColor(i == currentPage ? Color.WHITE : 0x66FFFFFF);
      canvas.drawCircle(start + i * 4 * radius, radius, radius, paint);
    }
  }
}
