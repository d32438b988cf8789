/*
 * Draws a bar chart: horizontal grid lines, one vertical bar per item with its formatted value
 * above it, and an optional icon under a bottom line. setData stores the items, scales their icons
 * and, once the view has a size, calls updateScale. updateScale sets eight columns across the
 * width and a pixels-per-unit height taken from the first item's value. onDraw computes the scale
 * if it is still unset, then draws grid, bars, labels, icons and the bottom line with one shared
 * Paint.
 */
package com.brarofen.roshan.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.brarofen.roshan.R;

import java.util.List;

import app.core.TypefaceCache;

public class RhythmBarChartView extends View {

  /**
   * One Paint is shared by every drawing step, so each step sets its own color, stroke width and
   * text size first; otherwise it would inherit whatever the previous step left.
   */
  private Paint paint;

  // 由外部传进来的数据
  private List<BarItem> data;

  /** 柱体上方文字大小 */
  private int textSize;
  /** 柱体宽度 */
  private int barWidth;
  /** 背景格显示的高度 */
  private int cellHeight;
  /** 背景格线宽 */
  private int cellLineStrokeWidth;
  /** 背景格颜色 */
  private int cellLineColor;
  /** 底部线的颜色 */
  private int bottomLineColor;
  /** 背景格上方整体距离顶部距离 */
  private int barTopPadding;
  /** 背景格下方整体距离底部距离 */
  private int barBottomPadding;
  /** 柱体上方文字颜色 */
  private int textColor;
  /** 图标距离底线的距离 */
  private int iconTopMargin;
  /** 图标的宽度 */
  private int iconWidth;
  /** 图标的高度 */
  private int iconHeight;
  /** 显示的柱体(格子)的颜色 */
  private int barColor;

  /** 格子的宽度 */
  private float cellWidth = 0;
  /** 每个单位值对应的高度 */
  private float unitHeight = 0;

  /**
   * Multiplier on every bar height; it starts at 1.0 and no method of this class assigns it, so
   * bar heights come from unitHeight alone.
   */
  private float scale = 1.0f;

  public RhythmBarChartView(Context context) {
    super(context);
    this.initialize(context);
  }

  public RhythmBarChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.initialize(context);
  }

  public RhythmBarChartView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.initialize(context);
  }

  /**
   * 初始化方法，在构造方法中调用
   */
  private void initialize(Context context) {
    this.cellLineColor = context.getResources().getColor(R.color.chart_cell_line_color);
    this.bottomLineColor = context.getResources().getColor(R.color.chart_bottom_line_color);
    this.barColor = context.getResources().getColor(R.color.pure_white);
    this.textColor = context.getResources().getColor(R.color.pure_white);
    this.cellLineStrokeWidth =
        context.getResources().getDimensionPixelSize(R.dimen.chart_bg_cell_line_stroke_width);
    this.cellHeight = context.getResources().getDimensionPixelSize(R.dimen.chart_bg_cell_height);
    this.barTopPadding = context.getResources().getDimensionPixelSize(R.dimen.chart_bar_top_padding);
    this.barBottomPadding =
        context.getResources().getDimensionPixelSize(R.dimen.chart_bar_bottom_padding);
    this.textSize = context.getResources().getDimensionPixelSize(R.dimen.chart_bar_normal_text_size);
    this.barWidth = context.getResources().getDimensionPixelSize(R.dimen.chart_bar_width);
    this.iconTopMargin =
        context.getResources().getDimensionPixelSize(R.dimen.chart_bar_icon_top_margin);
    this.iconWidth = context.getResources().getDimensionPixelSize(R.dimen.chart_bar_icon_width);
    this.iconHeight = context.getResources().getDimensionPixelSize(R.dimen.chart_bar_icon_height);

    this.paint = new Paint();
    Typeface typeface = TypefaceCache.getResourceTypeface(getContext());
    this.paint.setTypeface(typeface);
    this.paint.setFakeBoldText(false);
    this.paint.setAntiAlias(true);
  }

  /**
   * A null list is ignored and the previous data stays. Otherwise each item's non-null bitmap is
   * replaced in place by a copy scaled, without filtering, to iconWidth by iconHeight, so the
   * caller's items change too. The scale is recomputed only when the view already has a size;
   * otherwise onDraw computes it on the first draw.
   */
  public void setData(List<BarItem> data) {
    if (data == null) {
      return;
    }
    this.data = data;
    for (BarItem item : this.data) {
      if (item.bitmap != null) {
        item.bitmap =
            Bitmap.createScaledBitmap(item.bitmap, this.iconWidth, this.iconHeight, false);
      }
    }
    // view已有尺寸时立即更新比例
    if (this.getWidth() != 0 && this.getHeight() != 0) {
      this.updateScale();
    }
    this.invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Both values stay 0 until updateScale runs with data, so this catches data set before layout;
    // with no data updateScale returns and they stay 0.
    if (this.cellWidth == 0 && this.unitHeight == 0) {
      this.updateScale();
    }
    // 首先画格子
    this.paint.setColor(this.cellLineColor);
    this.paint.setStrokeWidth(this.cellLineStrokeWidth);

    int maxHeight = this.getHeight() - this.barBottomPadding;
    int maxWidth = this.getWidth();

    // Grid lines run every cellHeight pixels from y 0 while not past maxHeight: height 400, bottom
    // padding 60 and cell height 40 give lines at 0, 40, ... 320.
    for (int dy = 0; dy <= maxHeight; dy += this.cellHeight) {
      canvas.drawLine(0, dy, maxWidth, dy, this.paint);
    }
    if (this.data == null || this.data.size() == 0) {
      super.onDraw(canvas);
      return;
    }

    // 画柱状条
    for (int index = 0; index < this.data.size(); index++) {
      BarItem item = this.data.get(index);

      // 画线
      float barX = index * this.cellWidth + this.cellWidth / 2f;
      // With the numbers from updateScale (40 pixels per unit), a value of 4 gives a top of 400 -
      // 60 - 160 = 180 and a value of 8 reaches the top padding at 20.
      float barY = this.getHeight() - this.barBottomPadding - this.unitHeight * item.value * scale;
      float barMaxY = this.getHeight() - this.barBottomPadding;
      paint.setColor(this.barColor);
      paint.setStrokeWidth(this.barWidth);
      // The bar is a vertical line with stroke width barWidth, from its top down to the bottom
      // line.
      canvas.drawLine(barX, barY, barX, barMaxY, paint);

      // 画文字
      paint.setColor(this.textColor);
      paint.setTextSize(this.textSize);
      paint.setStrokeWidth(0);
      String text =
          String.format(this.getContext().getResources()
              .getString(R.string.rhythm_chart_bar_text), item.value);
      // The width is the sum of per-character advance widths and is used to center the label on
      // barX; its baseline sits textSize pixels above the bar top.
      float textWidth;
      if (text != null && paint != null) {
        float[] widths = new float[text.length()];
        paint.getTextWidths(text, widths);
        textWidth = 0;
        for (float w : widths) {
          textWidth += w;
        }
      } else {
        textWidth = 0;
      }
      float textX = barX - textWidth / 2f;
      float textY = barY - this.textSize;
      canvas.drawText(text, textX, textY, paint);

      // 画icon
      if (item.bitmap != null) {
        // The icon is centered on the bar (iconWidth / 2 is integer division) with its top
        // iconTopMargin below the bottom line.
        float startX = barX - this.iconWidth / 2;
        float startY = this.getHeight() - this.barBottomPadding + this.iconTopMargin;
        canvas.drawBitmap(item.bitmap, startX, startY, paint);
      }
    }

    // 画底部的线
    this.paint.setStrokeWidth(this.cellLineStrokeWidth);
    // Drawn after the bars, so it lies over their lower ends.
    this.paint.setColor(this.bottomLineColor);
    canvas.drawLine(0, this.getHeight() - this.barBottomPadding, this.getWidth(),
        this.getHeight() - this.barBottomPadding, paint);

    super.onDraw(canvas);
  }

  private void updateScale() {
    if (this.data == null || this.data.size() <= 0) {
      return;
    }

    float maxValue = this.data.get(0).value; // 以第一个值作为最大值

    // Integer division fixes eight columns: a width of 1005 gives cellWidth 125, so bar i is
    // centered at 125 * i + 62.5.
    this.cellWidth = this.getWidth() / 8;

    // Available height divided by the first item's value: (400 - 20 - 60) / 8 = 40 pixels per
    // unit, so a bar equal to the first value reaches exactly the top padding.
    this.unitHeight =
        (this.getHeight() - this.barTopPadding - this.barBottomPadding) / maxValue;
  }

  /**
   * One bar: value sets its height and label text, and bitmap is the optional icon; bitmap is the
   * only mutable field because setData replaces it with a scaled copy.
   */
  public final static class BarItem {
    public final int value;
    public final String label;
    public final String detail;
    public Bitmap bitmap;

    public BarItem(int value, String label, Bitmap bitmap, String detail) {
      this.bitmap = bitmap;
      this.value = value;
      this.label = label;
      this.detail = detail;
    }
  }
}
