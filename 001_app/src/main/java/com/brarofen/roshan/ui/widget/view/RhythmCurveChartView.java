/*
 * Draws a rhythm chart: horizontal grid lines, a smoothed and filled curve through a list of
 * integers, a marker with two labels at the largest value, and five time labels under a bottom
 * line. setData smooths runs of zeros and finds the peak. Once the view has a size, computeScale
 * turns values into pixel steps and buildPoints places one point per value; onSizeChanged and
 * onDraw repeat this scaling when needed. onDraw then paints the grid and the curve with one
 * shared Paint, whose settings are changed before each shape. The two static accessors let an
 * animation listener change animationProgress and rebuild the points, so the curve and the peak
 * marker rise from the baseline as progress goes from 0 to 1.
 */
package com.brarofen.roshan.ui.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.brarofen.roshan.R;

import java.util.ArrayList;

import app.core.RhythmCurveAnimationListener;
import app.core.TypefaceCache;

/**
 * 节奏曲线图: 背景网格, 填充的平滑曲线以及峰值标注.
 */
public class RhythmCurveChartView extends View {

  /**
   * The caller's list, kept by reference; setData smooths it in place.
   */
  private ArrayList<Integer> data;

  private Path strokePath;
  private Path fillPath;

  private int cellLineColor;
  private int fillColor;
  private int curveStrokeColor;
  private int bottomLineColor;
  private int textColor;
  private int cellLineStrokeWidth;
  private int cellHeight;
  private int topPadding;
  private int bottomPadding;
  private int bottomTranslation;
  private int bottomTextMarginTop;
  private int indicatorTextTranslationX;
  private int normalTextSize;
  private int microTextSize;
  private int maxIndicatorLineLength;
  private int outlineStrokeWidth;
  private String timeNodeFormat = "";

  /**
   * Pixel position of each value, rebuilt by buildPoints; stays null until the first build and is
   * left as it was when data is empty.
   */
  private ArrayList<CurvePoint> points;

  /**
   * Shared by every draw step, so each step sets its own color, style, stroke width or text size
   * first.
   */
  private Paint paint;

  /**
   * Horizontal pixels between neighbouring values. While both this and yScale are 0, onDraw treats
   * the view as not yet scaled.
   */
  private float xStep = 0;
  private float yScale = 0;
  /**
   * Index of the first largest value; gives the x of the peak marker and the number in its time
   * label.
   */
  private int peakIndex = -1;
  /**
   * Start values for the scan in setData; any value of 0 or more replaces maxValue = -1.
   */
  private int maxValue = -1;
  private int minValue = 1 << 16;
  /**
   * Value that the animation starts from; buildPoints interpolates from it to each real value.
   */
  private int valueOffset = 0;
  /**
   * Runs from 0 to 1. It defaults to 1, so a view drawn without animation shows the full values.
   */
  private float animationProgress = 1f;

  private String topUsageDescription = "";

  // Accessors used by the animation update listener.
  public static float setAnimationProgress(RhythmCurveChartView view, float progress) {
    view.animationProgress = progress;
    return progress;
  }

  public static void rebuildPoints(RhythmCurveChartView view) {
    view.buildPoints();
  }

  public RhythmCurveChartView(Context context) {
    super(context);
    initResources(context);
  }

  public RhythmCurveChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initResources(context);
  }

  public RhythmCurveChartView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initResources(context);
  }

  /**
   * Reads colors, sizes and the label format from resources once. All three constructors call it,
   * so every field used in drawing is set before the first layout.
   */
  private void initResources(Context context) {
    cellLineColor = context.getResources().getColor(R.color.chart_cell_line_color);
    fillColor = context.getResources().getColor(R.color.chart_fill_color);
    curveStrokeColor = context.getResources().getColor(R.color.pure_white);
    bottomLineColor = context.getResources().getColor(R.color.chart_bottom_line_color);
    textColor = context.getResources().getColor(R.color.pure_white);

    cellLineStrokeWidth =
        context.getResources().getDimensionPixelSize(R.dimen.chart_bg_cell_line_stroke_width);
    outlineStrokeWidth = context.getResources().getDimensionPixelSize(R.dimen.chart_curve_outline_line_stroke_width);
    cellHeight = context.getResources().getDimensionPixelSize(R.dimen.chart_bg_cell_height);
    topPadding = context.getResources().getDimensionPixelSize(R.dimen.chart_curve_top_padding);
    bottomPadding = context.getResources().getDimensionPixelSize(R.dimen.chart_curve_bottom_padding);
    bottomTranslation =
        context.getResources().getDimensionPixelSize(R.dimen.chart_curve_bottom_translation);
    bottomTextMarginTop =
        context.getResources().getDimensionPixelSize(R.dimen.chart_curve_bottom_text_margin_top);
    indicatorTextTranslationX =
        context.getResources()
            .getDimensionPixelSize(R.dimen.chart_curve_indicator_text_translation_x);
    normalTextSize =
        context.getResources().getDimensionPixelSize(R.dimen.chart_curve_normal_text_size);

    microTextSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_micro);

    maxIndicatorLineLength =
        context.getResources()
            .getDimensionPixelSize(R.dimen.chart_curve_max_indicator_line_length);

    // Filled with one integer, an index, for the peak time label and for the axis labels.
    timeNodeFormat = context.getResources().getString(R.string.rhythm_time_node);

    paint = new Paint();
    Typeface typeface = TypefaceCache.getResourceTypeface(getContext());
    paint.setTypeface(typeface);
    paint.setFakeBoldText(false);
    paint.setAntiAlias(true);
    strokePath = new Path();
    fillPath = new Path();
  }

  /**
   * A null list is stored and the method returns before any scan, so the earlier peak and scale
   * stay.
   */
  public void setData(ArrayList<Integer> data) {
    this.data = data;
    if (data == null) {
      return;
    }

    // Smoothing runs first, so the peak and the minimum come from the smoothed values.
    smoothZeroVector(this.data);

    this.maxValue = -1;
    this.minValue = 1 << 16;
    for (int i = 0; i < data.size(); i++) {
      int value = data.get(i);
      // The strict comparison keeps the first index when the maximum repeats: 3,7,7 gives
      // peakIndex 1. An empty list leaves maxValue at -1.
      if (value > this.maxValue) {
        this.maxValue = value;
        this.peakIndex = i;
        this.topUsageDescription =
            String.format(
                getContext()
                    .getResources()
                    .getString(R.string.rhythm_chart_top_hour_usage_description),
                this.maxValue);
      }
      if (value < this.minValue) {
        this.minValue = value;
      }
    }

    // Before layout, getWidth and getHeight are 0, so scaling is left to onSizeChanged.
    if (getWidth() != 0 && getHeight() != 0) {
      computeScale();
    }
  }

  /**
   * Lifts the middle of a window like 0,0,x or x,0,0 (x > 1) to a quarter of x, then recurses
   * while another pass would still lift a value above 1. Example: 0,0,0,64 becomes 0,0,16,64, then
   * 0,4,16,64; next, 0,4,16 matches no rule, so it stops.
   */
  private void smoothZeroVector(ArrayList<Integer> data) {
    if (data.size() < 3) {
      return;
    }

    // Windows are scanned left to right on the live list, so a value written at i+1 is seen by the
    // next window.
    for (int i = 0; i + 2 < data.size(); i++) {
      Integer first = data.get(i);
      Integer second = data.get(i + 1);
      Integer third = data.get(i + 2);

      // Each element is unboxed, so the list must hold no null.
      if (first == 0 && second == 0 && third > 1) {
        int newSecond = (int) (third * 0.25f);
        data.set(i + 1, newSecond);
      } else if (first > 1 && second == 0 && third == 0) {
        int newSecond = (int) (first * 0.25f);
        data.set(i + 1, newSecond);
      }
    }

    // A dry run of the same rules: it writes nothing and only reports whether a write above 1
    // remains. For example, 0,0,4 would give 1, so it does not count and the recursion ends.
    boolean changed = false;
    for (int i = 0; i + 2 < data.size(); i++) {
      Integer first = data.get(i);
      Integer second = data.get(i + 1);
      Integer third = data.get(i + 2);

      if (first == 0 && second == 0 && third > 1) {
        int newSecond = (int) (third * 0.25f);
        if (newSecond > 1) {
          changed = true;
        }
      } else if (first > 1 && second == 0 && third == 0) {
        int newSecond = (int) (first * 0.25f);
        if (newSecond > 1) {
          changed = true;
        }
      }
    }

    if (changed) {
      smoothZeroVector(data);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // Any new size changes both xStep and yScale, so the points are rebuilt for it.
    super.onSizeChanged(w, h, oldw, oldh);
    computeScale();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Both still 0 means no scale has been computed yet, so it is done here before drawing.
    if (xStep == 0 && yScale == 0) {
      computeScale();
    }

    drawGrid(canvas);
    drawCurve(canvas);

    super.onDraw(canvas);
  }

  public void startAnimation() {
    // Each call makes a new 800 ms animator from 0 to 1, and the listener gets the value of each
    // frame.
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    animator.setDuration(800);
    animator.addUpdateListener(new RhythmCurveAnimationListener(this));
    animator.start();
  }

  private void computeScale() {
    if (data == null) return;

    // This is integer division: a width of 1000 over 25 values gives 1000 / 24 = 41, so the last
    // point lands at x = 984.
    xStep = data.size() > 1 ? getWidth() / (data.size() - 1) : 0;
    // If no value is positive, yScale keeps its previous value, which starts at 0 and puts every
    // point on the baseline.
    if (maxValue > 0) {
      // The usable height excludes both paddings and bottomTranslation, so the peak lands
      // topPadding below the top. With height 400, paddings 20 and 40, translation 10 and max 110,
      // this is 330 / 110 = 3 px per unit.
      yScale =
          (float) (getHeight() - topPadding - bottomPadding - bottomTranslation) / maxValue;
    }

    buildPoints();
  }

  private void buildPoints() {
    if (data != null && data.size() > 0) {
      points = new ArrayList<CurvePoint>();
      for (int i = 0; i < data.size(); i++) {
        int vector = data.get(i);
        float x = i * xStep;
        // At progress 0 this is valueOffset, and at 1 it is the value itself. For example, value
        // 80 at progress 0.5 with offset 0 gives 40.
        float realValue = (vector - valueOffset) * animationProgress + valueOffset;
        // The baseline is bottomTranslation above the bottom line. Using the numbers above, value
        // 110 gives 400 - 40 - 10 - 330 = 20, which is topPadding.
        float y = (getHeight() - bottomPadding - bottomTranslation - yScale * realValue);
        points.add(new CurvePoint(x, y));
      }
    }
  }

  /**
   * Draws lines at y = 0, cellHeight, 2·cellHeight and so on, down to the bottom line, each across
   * the whole width; yEnd is the x end of each line.
   */
  private void drawGrid(Canvas canvas) {
    paint.setColor(cellLineColor);
    paint.setStrokeWidth(cellLineStrokeWidth);
    int yOrigin = getHeight() - bottomPadding;
    int yEnd = getWidth();
    int height = cellHeight;
    for (int i = 0; i <= yOrigin; i += height) {
      canvas.drawLine(0, i, yEnd, i, paint);
    }
  }

  /**
   * Builds the stroke and fill paths through the points, fills and then outlines them, and finally
   * adds the peak marker, the bottom line and the axis labels. Fewer than two points draws
   * nothing.
   */
  private void drawCurve(Canvas canvas) {
    paint.setColor(fillColor);
    strokePath.reset();
    fillPath.reset();
    if (points != null && points.size() >= 2) {
      boolean isClosedCurve = false;
      // n points give n-1 midpoints, plus one more only when the first and last points share
      // coordinates; that extra midpoint is what marks the curve as closed.
      ArrayList<CurvePoint> midPoints = computeMidpoints(points);
      if (midPoints.size() == points.size()) {
        isClosedCurve = true;
      }

      // Holds one pair per point p[i] that has midpoints on both sides: both midpoints moved by
      // the same offset, so the segment between them passes through p[i]. An open curve of n
      // points gives 2(n-2) entries, with the pair for p[i] at 2(i-1) and 2i-1.
      ArrayList<CurvePoint> controlPoints = new ArrayList<CurvePoint>();
      if (midPoints.size() > 1) {

        CurvePoint prevMidPoint = null;
        CurvePoint prevPoint = null;
        CurvePoint midPoint, point, nextPoint;
        for (int i = 0; i < midPoints.size(); i++) {

          midPoint = midPoints.get(i);
          point = points.get(i);
          nextPoint = points.get((i + 1 + points.size()) % points.size());

          CurvePoint controlPoint1, controlPoint2;
          // The first midpoint has no predecessor, so p[0] gets no pair here.
          if (prevMidPoint != null) {
            float d1 =
                (float)
                    Math.sqrt(
                        (point.x - prevPoint.x) * (point.x - prevPoint.x)
                            + (point.y - prevPoint.y) * (point.y - prevPoint.y));
            float d2 =
                (float)
                    Math.sqrt(
                        (nextPoint.x - point.x) * (nextPoint.x - point.x)
                            + (nextPoint.y - point.y) * (nextPoint.y - point.y));
            CurvePoint extraPoint =
                computeControlPoint(d1, d2, prevMidPoint, midPoint, point);
            controlPoint1 =
                new CurvePoint(
                    prevMidPoint.x + extraPoint.x, prevMidPoint.y + extraPoint.y);
            controlPoint2 =
                new CurvePoint(midPoint.x + extraPoint.x, midPoint.y + extraPoint.y);
            controlPoints.add(controlPoint1);
            controlPoints.add(controlPoint2);
          }
          prevMidPoint = midPoint;
          prevPoint = point;
        }
        // A closed curve gets one more pair, for p[0], built from the last and the first midpoints
        // and appended after the others.
        if (isClosedCurve) {
          midPoint = midPoints.get(midPoints.size() - 1);
          CurvePoint firstMidPoint = midPoints.get(0);
          prevPoint = points.get(points.size() - 1);
          point = points.get(0);
          nextPoint = points.get(1);
          float d1 =
              (float)
                  Math.sqrt(
                      (point.x - prevPoint.x) * (point.x - prevPoint.x)
                          + (point.y - prevPoint.y) * (point.y - prevPoint.y));
          float d2 =
              (float)
                  Math.sqrt(
                      (nextPoint.x - point.x) * (nextPoint.x - point.x)
                          + (nextPoint.y - point.y) * (nextPoint.y - point.y));
          CurvePoint extraPoint = computeControlPoint(d1, d2, midPoint, firstMidPoint, point);
          CurvePoint controlPoint1 =
              new CurvePoint(midPoint.x + extraPoint.x, midPoint.y + extraPoint.y);
          CurvePoint controlPoint2 =
              new CurvePoint(firstMidPoint.x + extraPoint.x, firstMidPoint.y + extraPoint.y);
          controlPoints.add(controlPoint1);
          controlPoints.add(controlPoint2);
        }
      }
      CurvePoint startPoint = points.get(0);
      strokePath.moveTo(startPoint.x, startPoint.y);
      fillPath.moveTo(startPoint.x, startPoint.y);
      if (isClosedCurve) {
        // Each segment i uses stored pair i, and the final end point wraps back to p[0].
        for (int i = 0; i < points.size(); i++) {
          CurvePoint controlPoint1 = controlPoints.get(i * 2);
          CurvePoint controlPoint2 = controlPoints.get(i * 2 + 1);
          CurvePoint endPoint;
          if (i + 1 < points.size()) {
            endPoint = points.get(i + 1);
          } else {
            endPoint = points.get(0);
          }
          strokePath.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y,
              endPoint.x, endPoint.y);
          fillPath.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y,
              endPoint.x, endPoint.y);
        }
      } else {
        for (int i = 0; i < points.size() - 1; i++) {
          CurvePoint controlPoint1, controlPoint2, endPoint;
          // The first segment is quadratic, using the control before p[1]. With only two points no
          // pairs exist, so the control is p[1] and the segment is a straight line.
          if (i == 0) {
            endPoint = points.get(i + 1);
            controlPoint1 = controlPoints.isEmpty() ? endPoint : controlPoints.get(i);
            strokePath.quadTo(controlPoint1.x, controlPoint1.y,
                endPoint.x, endPoint.y);
            fillPath.quadTo(controlPoint1.x, controlPoint1.y, endPoint.x, endPoint.y);
          } else if (i == points.size() - 2) {
            endPoint = points.get(i + 1);
            controlPoint1 = controlPoints.get(i * 2 - 1);
            strokePath.quadTo(controlPoint1.x, controlPoint1.y,
                endPoint.x, endPoint.y);
            fillPath.quadTo(controlPoint1.x, controlPoint1.y, endPoint.x, endPoint.y);
          } else {
            // A middle segment from p[i] to p[i+1] uses the control after p[i] (index 2i-1) and
            // the control before p[i+1] (index 2i).
            endPoint = points.get(i + 1);
            controlPoint1 = controlPoints.get(i * 2 - 1);
            controlPoint2 = controlPoints.get(i * 2);
            strokePath.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y,
                endPoint.x, endPoint.y);
            fillPath.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y,
                endPoint.x, endPoint.y);
          }
        }
      }
      // The fill path goes down to the bottom line and back to x = 0, so the band below the
      // curve's baseline is filled as well.
      CurvePoint endPoint = points.get(points.size() - 1);
      fillPath.lineTo(endPoint.x, getHeight() - bottomPadding);
      fillPath.lineTo(0, getHeight() - bottomPadding);
      fillPath.close();
      paint.setColor(fillColor);
      paint.setStyle(Paint.Style.FILL);
      canvas.drawPath(fillPath, paint);

      // The outline is drawn after the fill so it stays on top; the style then goes back to FILL
      // for the text.
      paint.setColor(curveStrokeColor);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(outlineStrokeWidth);
      canvas.drawPath(strokePath, paint);
      paint.setStyle(Paint.Style.FILL);

      if (maxValue > 0) {
        paint.setColor(cellLineColor);
        paint.setStrokeWidth(cellLineStrokeWidth);
        float xp = xStep * peakIndex;
        // The marker follows the animated peak and stops two outline widths above it, clear of the
        // stroke.
        float yp = getHeight() - bottomPadding - bottomTranslation - outlineStrokeWidth * 2
            - maxValue * yScale * animationProgress;
        canvas.drawLine(xp, getHeight() - bottomPadding, xp, yp, paint);
        // Near the left edge, the line and labels go right of the peak; otherwise they go left.
        // With a line length of 200, xp = 123 goes right.
        if (xp < maxIndicatorLineLength) {
          canvas.drawLine(xp, yp, maxIndicatorLineLength + xp, yp, paint);

          paint.setTextSize(microTextSize);
          paint.setColor(textColor);
          paint.setStrokeWidth(0);
          // The time label ends about three text sizes before the right end of the line, just
          // above it.
          canvas.drawText(String.format(timeNodeFormat, peakIndex), maxIndicatorLineLength + xp -
              microTextSize * 3, yp - microTextSize * 0.3f, paint);

          paint.setTextSize(normalTextSize);
          // The description is right-aligned to the end of the line, one and a fifth text sizes
          // below it.
          float textWidth = measureText(topUsageDescription, paint);
          canvas.drawText(topUsageDescription, maxIndicatorLineLength + xp - textWidth,
              normalTextSize * 1.2f + yp, paint);
        } else {
          canvas.drawLine(xp - maxIndicatorLineLength, yp, xp, yp, paint);

          paint.setTextSize(microTextSize);
          paint.setColor(textColor);
          paint.setStrokeWidth(0);
          canvas.drawText(String.format(timeNodeFormat, peakIndex), xp - maxIndicatorLineLength,
              yp - microTextSize * 0.3f, paint);

          paint.setTextSize(normalTextSize);
          canvas.drawText(topUsageDescription, xp - maxIndicatorLineLength,
              normalTextSize * 1.2f + yp, paint);
        }
      }

      paint.setStrokeWidth(cellLineStrokeWidth);
      paint.setColor(bottomLineColor);
      canvas.drawLine(0, getHeight() - bottomPadding, getWidth(),
          getHeight() - bottomPadding, paint);

      float y = getHeight() - bottomPadding + bottomTextMarginTop;
      paint.setTextSize(normalTextSize);
      paint.setColor(textColor);
      paint.setStrokeWidth(0);
      // Labels sit at indices 0, 6, 12, 18 and 24 times xStep, whatever the data size. The last
      // one is moved left by indicatorTextTranslationX, away from the right edge.
      for (int i = 0; i < 25; i += 6) {
        float x = xStep * i;
        if (i == 24) {
          x -= indicatorTextTranslationX;
        }
        canvas.drawText(String.format(timeNodeFormat, i), x, y, paint);
      }
    }
  }

  /**
   * Returns the midpoints of consecutive points, with (-1,-1) in prevX/prevY meaning there is no
   * previous point yet. A single point returns itself, and null or empty input returns an empty
   * list.
   */
  public ArrayList<CurvePoint> computeMidpoints(ArrayList<CurvePoint> values) {
    ArrayList<CurvePoint> mid = new ArrayList<CurvePoint>();
    if (values != null && values.size() > 0) {
      if (values.size() > 1) {
        float prevX = -1;
        float prevY = -1;
        for (CurvePoint point : values) {
          float currX = point.x;
          float currY = point.y;

          if (prevX != -1 || prevY != -1) {
            mid.add(new CurvePoint((currX + prevX) / 2f, (currY + prevY) / 2f));
          }
          prevX = currX;
          prevY = currY;
        }
        CurvePoint loopPoint = values.get(0);
        // Adds a closing midpoint only when the first point equals the last; that midpoint is the
        // shared point itself.
        if (loopPoint.x == prevX && loopPoint.y == prevY) {
          mid.add(new CurvePoint((loopPoint.x + prevX) / 2f, (loopPoint.y + prevY) / 2f));
        }
      } else {
        mid.add(values.get(0));
      }
    }
    return mid;
  }

  /**
   * Adds up the width of each character from getTextWidths; a null string or paint gives 0.
   */
  private float measureText(String str, Paint paint) {
    if (str == null || paint == null) {
      return 0f;
    }
    float result = 0f;
    float[] w = new float[str.length()];
    paint.getTextWidths(str, w);
    for (float f : w) {
      result += f;
    }
    return result;
  }

  /**
   * Finds the point on segment p1 to p2 at fraction d1/(d1+d2), where d1 and d2 are the lengths
   * before and after p3, and returns the offset from that point to p3. Example: p1 (0,0), p2
   * (10,0), d1 3, d2 1 gives (7.5,0); for p3 (8,4) the offset is (0.5,4).
   */
  private CurvePoint computeControlPoint(float d1, float d2, CurvePoint p1,
      CurvePoint p2, CurvePoint p3) {
    float a2 = p2.x - p1.x;
    float b2 = p2.y - p1.y;
    float m = (p1.x + a2 * (d1 / (d1 + d2)));
    float n = (p1.y + b2 * (d1 / (d1 + d2)));
    return new CurvePoint(p3.x - m, p3.y - n);
  }

  /**
   * An immutable pixel coordinate. As a non-static inner class, each instance also holds a
   * reference to its view.
   */
  public class CurvePoint {
    public final float x;
    public final float y;

    public CurvePoint(float x, float y) {
      this.x = x;
      this.y = y;
    }
  }
}
