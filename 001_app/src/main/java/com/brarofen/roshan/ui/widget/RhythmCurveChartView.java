/*
 * Draws a filled, smoothed curve of integer values over horizontal grid lines, with a marker at
 * the largest value and tick labels along a bottom line. setData rewrites short zero runs in the
 * list and finds the peak. updateScale runs from setData once the view is sized, from
 * onSizeChanged, or from onDraw as a fallback; it derives column width and pixels per unit from
 * the view size and the peak, then buildPoints turns the values into pixel points. onDraw builds
 * Bezier handles from midpoints between neighbouring points and draws fill, outline, marker and
 * labels. One Paint and two Paths are reused, with color, stroke and style set before each
 * element.
 */
package com.brarofen.roshan.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.View;

import com.brarofen.roshan.R;

import java.util.ArrayList;

import app.model.FontProvider;

public class RhythmCurveChartView extends View {

  private Paint paint;

  // 由外部传进来的数据
  private ArrayList<Integer> values;

  // 根据数据生成的点
  private ArrayList<CurvePoint> points;

  /**
   * Index of the largest value, the earliest one on ties; it is -1 until setData sees a value and
   * is not reset when a later list is empty.
   */
  private int peakIndex = -1;

  /**
   * Largest value of the last list, or -1 when there is none; it divides the usable height in
   * updateScale, and the marker is drawn only when it is above 0.
   */
  private int peakValue = -1;

  private String peakDescription = "";

  /**
   * Feeds buildPoints and the marker; with baseline 0 and curveScale 1, as set here, (value -
   * baseline) * curveScale + baseline is just the value.
   */
  private int baseline = 0;

  /**
   * Format string from resources, applied to an index for both the peak time label and the axis
   * ticks.
   */
  private String timeNodeFormat = "";

  private float curveScale = 1.0f;

  /**
   * 背景格显示的高度
   */
  private int cellHeight;
  /**
   * 背景格线宽
   */
  private int strokeWidth;
  /**
   * 背景格颜色
   */
  private int cellLineColor;

  /**
   * 阴影区域的填充颜色
   */
  private int fillColor;
  /**
   * 线的颜色
   */
  private int lineColor;

  /**
   * 底部的刻度线的颜色
   */
  private int bottomLineColor;

  /**
   * 曲线的线宽
   */
  private int outlineStrokeWidth;

  /**
   * 背景格上方整体距离顶部距离
   */
  private int topPadding;

  /**
   * 背景格下方整体距离底部距离
   */
  private int bottomPadding;

  /**
   * 文字距离底线距离(底线距离底部的像素值)
   */
  private int bottomTextMarginTop;

  /**
   * 背景格上方大字颜色 <br>
   * 背景格上方大字大小
   */
  private int textColor;
  private int textSize;
  /**
   * 最长的直线
   */
  private int maxIndicatorLength;

  /**
   * 格子的宽度
   */
  private float cellWidth = 0f;

  /**
   * 每个单位值对应的高度
   */
  private float unitHeight = 0f;

  /**
   * 最后一个刻度(24点)的文字向左移动的像素
   */
  private int indicatorTextOffsetX;

  /**
   * 曲线相对底线向上平移的像素
   */
  private int bottomTranslation = 0;

  private int microTextSize = 0;

  /**
   * Both paths are reused across draws and reset at the start of each onDraw.
   */
  private Path linePath;
  private Path fillPath;

  public RhythmCurveChartView(Context context) {
    super(context);
    this.initialize(context);
  }

  public RhythmCurveChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.initialize(context);
  }

  public RhythmCurveChartView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.initialize(context);
  }

  /**
   * 初始化方法，在构造方法中调用
   * 
   * @param context 构造方法中会传入此context
   */
  private void initialize(Context context) {
    this.cellLineColor = context.getResources().getColor(R.color.chart_cell_line_color);
    this.fillColor = context.getResources().getColor(R.color.chart_fill_color);
    this.lineColor = context.getResources().getColor(R.color.pure_white);
    this.bottomLineColor = context.getResources().getColor(R.color.chart_bottom_line_color);
    this.textColor = context.getResources().getColor(R.color.pure_white);
    this.strokeWidth =
        context.getResources().getDimensionPixelSize(R.dimen.chart_bg_cell_line_stroke_width);
    this.outlineStrokeWidth =
        context.getResources()
            .getDimensionPixelSize(R.dimen.chart_curve_outline_line_stroke_width);
    this.cellHeight = context.getResources().getDimensionPixelSize(R.dimen.chart_bg_cell_height);
    this.topPadding = context.getResources().getDimensionPixelSize(R.dimen.chart_curve_top_padding);
    this.bottomPadding =
        context.getResources().getDimensionPixelSize(R.dimen.chart_curve_bottom_padding);
    this.bottomTranslation =
        context.getResources().getDimensionPixelSize(R.dimen.chart_curve_bottom_translation);
    this.bottomTextMarginTop =
        context.getResources().getDimensionPixelSize(R.dimen.chart_curve_bottom_text_margin_top);
    this.indicatorTextOffsetX =
        context.getResources()
            .getDimensionPixelSize(R.dimen.chart_curve_indicator_text_translation_x);
    this.textSize =
        context.getResources().getDimensionPixelSize(R.dimen.chart_curve_normal_text_size);
    this.microTextSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_micro);

    this.maxIndicatorLength =
        context.getResources().getDimensionPixelSize(R.dimen.chart_curve_max_indicator_line_length);

    this.timeNodeFormat = context.getResources().getString(R.string.rhythm_time_node);

    this.paint = new Paint();
    Typeface typeface = FontProvider.getTypeface(getContext());
    this.paint.setTypeface(typeface);
    this.paint.setFakeBoldText(false);
    this.paint.setAntiAlias(true);

    this.linePath = new Path();
    this.fillPath = new Path();
  }

  /**
   * The list is kept by reference and its entries are rewritten by the zero-run pass below, so the
   * caller's list changes too. A null list clears values but leaves the points, peak and scale
   * from the previous call.
   */
  public void setData(ArrayList<Integer> data) {
    this.values = data;
    if (this.values == null) {
      return;
    }
    ArrayList<Integer> v = this.values;
    // 处理v
    while (v.size() >= 3) {
      // Within one pass the scan moves left to right and reads values it has already changed. The
      // cast truncates, so a neighbour of 7 gives a fill of 1.
      for (int i = 0; i + 2 < v.size(); i++) {
        Integer i0 = v.get(i);
        Integer i1 = v.get(i + 1);
        Integer i2 = v.get(i + 2);
        if (i0 == 0 && i1 == 0 && i2 > 1) {
          v.set(i + 1, (int) (i2 * 0.25f));
        } else if (i0 > 1 && i1 == 0 && i2 == 0) {
          v.set(i + 1, (int) (i0 * 0.25f));
        }
      }

      boolean hasChanged = false;

      for (int i = 0; i + 2 < v.size(); i++) {
        Integer i0 = v.get(i);
        Integer i1 = v.get(i + 1);
        Integer i2 = v.get(i + 2);
        // A run next to a value below 8 fills with 1 or 0, so it does not keep the loop going.
        if (i0 == 0 && i1 == 0 && i2 > 1 && (int) (i2 * 0.25f) > 1) {
          hasChanged = true;
        } else if (i0 > 1 && i1 == 0 && i2 == 0 && (int) (i0 * 0.25f) > 1) {
          hasChanged = true;
        }
      }

      if (!hasChanged) {
        break;
      }
    }

    // Resetting before the scan lets the new list's first value become the peak; an equal later
    // value does not replace it.
    this.peakValue = -1;
    this.minValue = 65536;
    // 针对每个值计算出峰值
    for (int index = 0; index < this.values.size(); index++) {
      int value = this.values.get(index);
      if (value > this.peakValue) {
        this.peakValue = value;
        this.peakIndex = index;
        this.peakDescription =
            String.format(this.getContext().getResources()
                .getString(R.string.rhythm_chart_top_hour_usage_description), this.peakValue);
      }
      if (value < this.minValue) {
        this.minValue = value;
      }
    }

    // view已有尺寸时立即更新比例
    if (this.getWidth() != 0 && this.getHeight() != 0) {
      this.updateScale();
    }
  }

  /**
   * Lowest value of the last list, set by setData; 65536 stands until a value is seen.
   */
  private int minValue = 65536;

  /**
   * Every size change recomputes cellWidth, unitHeight and the points; with no values updateScale
   * returns at once.
   */
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    this.updateScale();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Covers setData having run before the view had a size; setData and a size change recompute
    // the scale.
    if (this.cellWidth == 0 && this.unitHeight == 0) {
      this.updateScale();
    }

    // 首先画格子
    this.paint.setColor(this.cellLineColor);
    this.paint.setStrokeWidth(this.strokeWidth);

    int maxHeight = this.getHeight() - this.bottomPadding;
    int maxWidth = this.getWidth();

    for (int dy = 0; dy <= maxHeight; dy += cellHeight) {
      canvas.drawLine(0, dy, maxWidth, dy, this.paint);
    }

    // 阴影区域
    this.paint.setColor(this.fillColor);

    // 画线
    this.linePath.reset();
    this.fillPath.reset();

    // With fewer than two points only the grid is drawn: no curve, marker, bottom line or ticks.
    if (this.points == null || this.points.size() < 2) {
      super.onDraw(canvas);
      return;
    }

    // 计算相邻点的中点
    boolean smooth = true;
    ArrayList<CurvePoint> v = this.points;
    ArrayList<CurvePoint> u = new ArrayList<RhythmCurveChartView.CurvePoint>();

    // u receives the midpoint of each pair of neighbouring points, n - 1 of them for n points; the
    // (-1, -1) start skips the first point, which has no predecessor.
    if (v != null && v.size() > 0) {
      if (v.size() > 1) {
        float lastX = -1f;
        float lastY = -1f;
        for (int i = 0; i < v.size(); i++) {
          CurvePoint p = v.get(i);
          if (lastX != -1f || lastY != -1f) {
            u.add(new CurvePoint((p.x + lastX) / 2f, (p.y + lastY) / 2f));
          }
          lastX = p.x;
          lastY = p.y;
        }
        // A closing midpoint is added only when the first and last points coincide. Then u has n
        // entries, smooth stays true and the curve is drawn as a closed loop; otherwise the n - 1
        // midpoints give an open curve.
        CurvePoint p = v.get(0);
        if (p.x == lastX && p.y == lastY) {
          u.add(new CurvePoint((p.x + lastX) / 2f, (p.y + lastY) / 2f));
        }
      } else {
        u.add(v.get(0));
      }
    }

    if (u.size() != this.points.size()) {
      smooth = false;
    }

    ArrayList<CurvePoint> curveHandles = new ArrayList<RhythmCurveChartView.CurvePoint>();

    // For each point with midpoints on both sides, computeControlPoint gives an offset that moves
    // the segment between those midpoints so it passes through the point; the moved ends are added
    // as a handle pair. The next point wraps to index 0 only in the closed case. Open curves get 2
    // * (n - 2) handles, none for two points.
    if (u.size() > 1) {
      // 获得曲线上的控制点
      CurvePoint lastMid = null;
      CurvePoint lastCurve = null;
      for (int i = 0; i < u.size(); i++) {
        // 中点
        CurvePoint mid = u.get(i);
        // 曲线点
        CurvePoint curve = this.points.get(i);
        // 下一个曲线点
        CurvePoint nextCurve = this.points.get((i + 1 + this.points.size()) % this.points.size());

        if (lastMid != null) {
          // Distances to the previous and next point decide where along the midpoint segment the
          // point is pinned.
          float len_curve_last_curve =
              FloatMath.sqrt((curve.x - lastCurve.x) * (curve.x - lastCurve.x)
                  + (curve.y - lastCurve.y) * (curve.y - lastCurve.y));
          float len_curve_next_curve =
              FloatMath.sqrt((nextCurve.x - curve.x) * (nextCurve.x - curve.x)
                  + (nextCurve.y - curve.y) * (nextCurve.y - curve.y));
          CurvePoint cl =
              computeControlPoint(len_curve_last_curve, len_curve_next_curve, lastMid, mid, curve);

          CurvePoint tan0 = new CurvePoint(lastMid.x + cl.x, lastMid.y + cl.y);
          CurvePoint tan1 = new CurvePoint(mid.x + cl.x, mid.y + cl.y);
          curveHandles.add(tan0);
          curveHandles.add(tan1);
        }

        lastMid = mid;
        lastCurve = curve;
      }

      // For a closed loop one more pair is built around the first point from the last and first
      // midpoints, for 2 * n handles in all.
      if (smooth) {
        // 首尾组合的中点
        CurvePoint last = u.get(u.size() - 1);
        CurvePoint first = u.get(0);

        // 首尾组合的曲线点
        CurvePoint last2 = this.points.get(this.points.size() - 1);
        CurvePoint first2 = this.points.get(0);
        CurvePoint second2 = this.points.get(1);

        float len_curve_last_curve =
            FloatMath.sqrt((first2.x - last2.x) * (first2.x - last2.x)
                + (first2.y - last2.y) * (first2.y - last2.y));
        float len_curve_next_curve =
            FloatMath.sqrt((second2.x - first2.x) * (second2.x - first2.x)
                + (second2.y - first2.y) * (second2.y - first2.y));
        CurvePoint lastCl =
            computeControlPoint(len_curve_last_curve, len_curve_next_curve, last, first, first2);

        CurvePoint tan0 = new CurvePoint(last.x + lastCl.x, last.y + lastCl.y);
        CurvePoint tan1 = new CurvePoint(first.x + lastCl.x, first.y + lastCl.y);
        curveHandles.add(tan0);
        curveHandles.add(tan1);
      }
    }

    // 绘制

    // 起点
    CurvePoint startPoint = this.points.get(0);

    // 画线
    this.linePath.moveTo(startPoint.x, startPoint.y);

    // 画阴影区域
    this.fillPath.moveTo(startPoint.x, startPoint.y);

    // Closed case: n cubic segments, the last returning to the first point, each taking the next
    // two handles in the order they were added.
    if (smooth) {
      for (int i = 0; i < this.points.size(); i++) {
        CurvePoint tan0 = curveHandles.get(i * 2);
        CurvePoint tan1 = curveHandles.get(i * 2 + 1);
        CurvePoint dst;
        if (i + 1 < this.points.size()) {
          dst = this.points.get(i + 1);
        } else {
          dst = this.points.get(0);
        }

        this.linePath.cubicTo(tan0.x, tan0.y, tan1.x, tan1.y, dst.x, dst.y);
        this.fillPath.cubicTo(tan0.x, tan0.y, tan1.x, tan1.y, dst.x, dst.y);
      }
    } else {
      // Open case, segment i joins point i to i + 1. With no handles it is a straight line. The
      // first and last segments are quadratic, using the one handle on their side. A middle
      // segment is cubic, using handle 2i - 1 (point i's outgoing handle) and handle 2i (point i +
      // 1's incoming handle). With three points, both segments are quadratic, using handles 0 and
      // 1.
      for (int i = 0; i < this.points.size() - 1; i++) {
        if (curveHandles.isEmpty()) {
          CurvePoint dst = this.points.get(i + 1);

          this.linePath.lineTo(dst.x, dst.y);
          this.fillPath.lineTo(dst.x, dst.y);
        } else if (i == 0) {
          CurvePoint dst = this.points.get(i + 1);
          CurvePoint tan1 = curveHandles.get(i);

          this.linePath.quadTo(tan1.x, tan1.y, dst.x, dst.y);
          this.fillPath.quadTo(tan1.x, tan1.y, dst.x, dst.y);
        } else if (i == this.points.size() - 2) {
          CurvePoint dst = this.points.get(i + 1);
          CurvePoint tan1 = curveHandles.get(i * 2 - 1);

          this.linePath.quadTo(tan1.x, tan1.y, dst.x, dst.y);
          this.fillPath.quadTo(tan1.x, tan1.y, dst.x, dst.y);
        } else {
          CurvePoint dst = this.points.get(i + 1);
          CurvePoint tan0 = curveHandles.get(i * 2 - 1);
          CurvePoint tan1 = curveHandles.get(i * 2);

          this.linePath.cubicTo(tan0.x, tan0.y, tan1.x, tan1.y, dst.x, dst.y);
          this.fillPath.cubicTo(tan0.x, tan0.y, tan1.x, tan1.y, dst.x, dst.y);
        }
      }
    }

    CurvePoint endPoint = this.points.get(this.points.size() - 1);
    // The fill drops from the last point to the bottom line, runs left to x 0 and closes to the
    // first point, also at x 0, enclosing the area under the curve.
    this.fillPath.lineTo(endPoint.x, this.getHeight() - this.bottomPadding);
    this.fillPath.lineTo(0, this.getHeight() - this.bottomPadding);
    this.fillPath.close();
    this.paint.setColor(this.fillColor);
    this.paint.setStyle(Paint.Style.FILL);
    // The fill is drawn before the outline is stroked, so the line lies on top of the shaded area.
    canvas.drawPath(this.fillPath, this.paint);

    this.paint.setColor(this.lineColor);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeWidth(this.outlineStrokeWidth);
    canvas.drawPath(this.linePath, this.paint);
    // Back to FILL, so the labels drawn later are filled glyphs rather than outlines.
    this.paint.setStyle(Paint.Style.FILL);

    // 画峰值指示线
    if (this.peakValue > 0) {
      this.paint.setColor(this.cellLineColor);
      this.paint.setStrokeWidth(this.strokeWidth);
      // The marker uses the same index * cellWidth as the points. Its top is 2 *
      // outlineStrokeWidth above the peak point: with the updateScale example and an outline width
      // of 3, the peak at y 30 gives a top at 24.
      float startX = this.cellWidth * this.peakIndex;
      float startY =
          this.getHeight() - this.bottomPadding - this.bottomTranslation - this.outlineStrokeWidth
              * 2 - this.peakValue * this.unitHeight * curveScale;
      canvas.drawLine(startX, this.getHeight() - this.bottomPadding, startX, startY, this.paint);

      // The arm goes right when the peak is nearer the left edge than maxIndicatorLength,
      // otherwise left, so the left arm never starts before x 0. With a length of 200, a peak at x
      // 120 draws 120 to 320, and one at x 480 draws 280 to 480.
      if (startX < this.maxIndicatorLength) {
        // 向右画峰值横线
        float endX = this.maxIndicatorLength + startX;
        canvas.drawLine(startX, startY, endX, startY, this.paint);
        // 绘制时间
        this.paint.setTextSize(this.microTextSize);
        this.paint.setColor(this.textColor);
        this.paint.setStrokeWidth(0);
        // The time label starts three micro text sizes before the arm's end, just above the line;
        // the description is right-aligned to the arm's end, 1.2 text sizes below it.
        float textX = endX - this.microTextSize * 3;
        float textY = startY - this.microTextSize * 0.3f;
        String peakTimeText = String.format(this.timeNodeFormat, this.peakIndex);
        canvas.drawText(peakTimeText, textX, textY, this.paint);
        // 绘制描述文字
        this.paint.setTextSize(this.textSize);
        float textWidth = measureTextWidth(this.peakDescription, this.paint);
        textX = endX - textWidth;
        textY = startY + this.textSize * 1.2f;
        canvas.drawText(this.peakDescription, textX, textY, this.paint);
      } else {
        // 向左画峰值横线
        float endX = startX - this.maxIndicatorLength;
        canvas.drawLine(endX, startY, startX, startY, this.paint);
        // 绘制时间
        this.paint.setTextSize(this.microTextSize);
        this.paint.setColor(this.textColor);
        this.paint.setStrokeWidth(0);
        String peakTimeText = String.format(this.timeNodeFormat, this.peakIndex);
        // For the left arm, both labels start at its left end.
        float textX = endX;
        float textY = startY - this.microTextSize * 0.3f;
        canvas.drawText(peakTimeText, textX, textY, this.paint);
        // 绘制描述文字
        this.paint.setTextSize(this.textSize);
        textY = startY + this.textSize * 1.2f;
        canvas.drawText(this.peakDescription, textX, textY, this.paint);
      }
    }

    // 绘制底线
    this.paint.setStrokeWidth(this.strokeWidth);
    this.paint.setColor(this.bottomLineColor);
    canvas.drawLine(0, this.getHeight() - this.bottomPadding, this.getWidth(),
        this.getHeight() - this.bottomPadding, this.paint);

    // 绘制刻度
    float textTop = this.getHeight() - this.bottomPadding + this.bottomTextMarginTop;
    this.paint.setTextSize(this.textSize);
    this.paint.setColor(this.textColor);
    this.paint.setStrokeWidth(0);
    // Five labels at indices 0, 6, 12, 18 and 24, each at the x of that index's point, with
    // baseline bottomTextMarginTop below the bottom line.
    for (int i = 0; i < 25; i += 6) {
      float textLeft = this.cellWidth * i;
      if (i == 24) {
        // 手动移动x轴的位置，防止最后一个刻度未显示全
        textLeft = textLeft - this.indicatorTextOffsetX;
      }
      canvas.drawText(String.format(this.timeNodeFormat, i), textLeft, textTop, this.paint);
    }

    super.onDraw(canvas);
  }

  private void updateScale() {
    if (this.values == null) {
      return;
    }
    if (this.values.size() > 1) {
      // Integer division: 25 values in a 1000-pixel view give 1000 / 24 = 41 pixels per step, so
      // index 24 lands at 984. A single value keeps the previous cellWidth.
      this.cellWidth = this.getWidth() / (this.values.size() - 1);
    }
    // Height left after paddings and translation, divided by the peak: (300 - 30 - 40 - 10) / 11 =
    // 20 pixels per unit. A peak of 0 or less keeps the previous unitHeight.
    if (this.peakValue > 0) {
      this.unitHeight =
          (float) (this.getHeight() - this.topPadding - this.bottomPadding - this.bottomTranslation)
              / this.peakValue;
    }

    // Points depend on both values above, so they are rebuilt on every rescale.
    this.buildPoints();
  }

  private void buildPoints() {
    if (this.values == null || this.values.size() <= 0) {
      return;
    }

    this.points = new ArrayList<RhythmCurveChartView.CurvePoint>();
    // 生成点
    for (int index = 0; index < this.values.size(); index++) {
      int value = this.values.get(index);
      float x = index * this.cellWidth;
      // With the updateScale example, a value of 11 lands at 300 - 40 - 10 - 220 = 30, exactly
      // topPadding; a value of 0 lands at 250, bottomTranslation above the bottom line.
      float fixValue = (value - this.baseline) * this.curveScale + this.baseline;
      float y =
          this.getHeight() - this.bottomPadding - this.bottomTranslation - this.unitHeight
              * fixValue;
      this.points.add(new CurvePoint(x, y));
    }
  }

  /**
   * Sums per-character advance widths; null text or paint gives 0.
   */
  private static float measureTextWidth(String text, Paint paint) {
    if (text == null || paint == null) {
      return 0;
    }
    float[] widths = new float[text.length()];
    paint.getTextWidths(text, widths);
    float textWidth = 0;
    for (float w : widths) {
      textWidth += w;
    }
    return textWidth;
  }

  /**
   * Returns an offset, not a point: it takes the spot on the lastMid-to-mid segment at the
   * fraction lastCurveDistance / (lastCurveDistance + nextCurveDistance) and subtracts it from
   * curve. Example: lastMid (0, 0), mid (10, 0) and distances 3 and 7 give the spot (3, 0), so a
   * curve point at (4, 5) yields (1, 5).
   */
  private CurvePoint computeControlPoint(
      float lastCurveDistance, float nextCurveDistance,
      CurvePoint lastMid, CurvePoint mid, CurvePoint curve) {
    float len_last_mid = mid.x - lastMid.x;
    float len_last_mid_y = mid.y - lastMid.y;

    float rateW = lastCurveDistance / (lastCurveDistance + nextCurveDistance);
    float rateX = lastMid.x + len_last_mid * rateW;
    float rateX_y = lastMid.y + len_last_mid_y * rateW;

    float cx = curve.x - rateX;
    float cy = curve.y - rateX_y;

    return new CurvePoint(cx, cy);
  }

  /**
   * Immutable pixel coordinate, used for points, midpoints, handles and offsets alike.
   */
  public final class CurvePoint {
    public final float x;
    public final float y;

    public CurvePoint(float x, float y) {
      this.x = x;
      this.y = y;
    }
  }
}
