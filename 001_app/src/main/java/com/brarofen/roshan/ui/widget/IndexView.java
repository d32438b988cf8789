/*
 * Draws a column of index strings, optionally under a header bitmap, spread evenly down the view,
 * and reports which entry a touch lands on. setIndexes must run first, since measuring, layout and
 * drawing all read its arrays. onMeasure then searches for the largest text size that fits the
 * height and leaves textPaint at that size. onLayout records each entry's pixel bounds at that
 * size, and onDraw and onTouchEvent share those bounds to place entries and to map a y position
 * back to one.
 */
package com.brarofen.roshan.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brarofen.roshan.R;

public class IndexView extends View
{
  public interface IndexChangedListener
  {
    void onIndexSelected(String index);
  }

  private TextPaint textPaint = new TextPaint();
  private Paint bitmapPaint = new Paint();

  private IndexChangedListener listener;
  private String[] indexes;
  private Bitmap headerBitmap;

  private int[] indexWidths;
  private int[] indexHeights;

  private boolean pressed = false;

  public IndexView(Context context)
  {
    super(context);
  }

  public IndexView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public IndexView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public void setOnIndexChangedListener(IndexChangedListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // The full spec size is used as the height whatever its mode, and the text size, and through
    // it the width, is derived from it.
    int height = MeasureSpec.getSize(heightMeasureSpec);

    // Binary search for the largest text size that fits the height.
    int min = 1, size = 50, max = 100;
    int verticalPadding = getPaddingTop() + getPaddingBottom();
    while (min <= max)
    {
      size = (min + max) / 2;
      int calculatedHeight = 0;
      int indexCount = indexes.length;
      textPaint.setTextSize(size);
      textPaint.setAntiAlias(true);
      Rect bounds = new Rect();
      for (int i = 0; i < indexCount; i++)
      {
        textPaint.getTextBounds(indexes[i], 0, indexes[i].length(), bounds);
        int textHeight = bounds.bottom - bounds.top;
        // Each entry costs its glyph height plus an 80% gap, e.g. a 20 px glyph counts as 36 px.
        calculatedHeight += textHeight + (int) ((float) textHeight * 0.8f);
      }
      if (headerBitmap != null)
      {
        int h = headerBitmap.getHeight() + (int) ((float) headerBitmap.getHeight() * 0.8f);
        calculatedHeight += h;
      }
      if (calculatedHeight <= height - verticalPadding)
      {
        min = size + 1;
      }
      else
      {
        max = size - 1;
      }
    }

    // When the loop ends, max is the largest size whose total fitted; it is floored at 1 when even
    // size 1 overflows.
    size = Math.max(max, 1);

    // maxWidthAt also leaves textPaint at this chosen size, which onLayout relies on when it fills
    // the size arrays.
    int width = maxWidthAt(size) + getPaddingLeft() + getPaddingRight();

    // clamp width to the measure spec
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int actualWidth = MeasureSpec.getSize(widthMeasureSpec);
    if (widthMode == MeasureSpec.AT_MOST)
    {
      width = Math.min(width, actualWidth);
    }
    else if (widthMode == MeasureSpec.EXACTLY)
    {
      width = actualWidth;
    }

    setMeasuredDimension(width, height);
  }

  @Override
  public void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);

    int width = getWidth() - getPaddingLeft() - getPaddingRight();
    int left = getPaddingLeft();
    int top = getPaddingTop();
    int bottom = getPaddingBottom();
    int height = getHeight() - top - bottom;

    // calculate space
    float space = 0;
    // Spare height is shared among the gaps between entries, e.g. 500 px of height, 300 px of
    // entries and 11 entries give 20 px gaps.
    int indexHeightSum = sum(indexHeights);
    if (height > indexHeightSum)
    {
      space = (height - indexHeightSum) * 1.0f / (indexHeights.length - 1);
    }

    float top2 = top;
    int i = 0;
    int indexCount = indexes.length;
    if (headerBitmap != null)
    {
      indexCount += 1;
      if (!pressed)
      {
        bitmapPaint.setAlpha(0x66);
      }
      else
      {
        bitmapPaint.setAlpha(0xFF);
      }
      // The header occupies slot 0 of the size arrays, so text entries start at slot 1 while
      // indexes is still read from 0.
      canvas.drawBitmap(headerBitmap, left + (width - indexWidths[0]) / 2, top2, bitmapPaint);
      top2 += indexHeights[0] + space;
      i = 1;
    }

    if (!pressed)
    {
      textPaint.setColor(this.getContext().getResources().getColor(R.color.transparent_white));
    }
    else
    {
      textPaint.setColor(Color.WHITE);
    }

    for (int index = 0; i < indexCount; i++, index++)
    {
      // drawText places the baseline at y, so the cursor moves down by the entry height before
      // drawing.
      top2 += indexHeights[i];
      String text = indexes[index];
      canvas.drawText(text, 0, text.length(),
          left + (width - indexWidths[i]) / 2, top2, textPaint);
      top2 += space;
    }
  }

  private static int sum(int[] nums)
  {
    int sum = 0;
    if (nums != null)
    {
      for (int i : nums)
      {
        sum += i;
      }
    }
    return sum;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Pressing brightens the strip until UP or CANCEL. DOWN, MOVE and UP report the entry under
    // the finger; other actions return false, except CANCEL, which returns true.
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN)
    {
      pressed = true;
      invalidate();
    }
    else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
    {
      pressed = false;
      invalidate();
    }
    if (action == MotionEvent.ACTION_DOWN ||
        action == MotionEvent.ACTION_MOVE ||
        action == MotionEvent.ACTION_UP)
    {
      float y = event.getY();
      if (listener == null || y < 0)
      {
        return true;
      }

      int top = getPaddingTop();
      int bottom = getPaddingBottom();
      int height = getHeight() - top - bottom;

      // calculate space
      float space = 0;
      int indexHeightSum = sum(indexHeights);
      if (height > indexHeightSum)
      {
        space = (height - indexHeightSum) * 1.0f / (indexHeights.length - 1);
      }

      int index = -1;
      // Subtracts each slot plus its gap from y until y goes negative; e.g. slots of 20 px with 10
      // px gaps and y = 45 leave 15 after slot 0 and -15 after slot 1, so index is 1.
      while (y >= 0)
      {
        if (++index < indexHeights.length)
        {
          y -= indexHeights[index] + space;
        }
        else
        {
          break;
        }
      }
      
      // A y below the last slot is clamped to the last entry.
      if (index >= indexHeights.length) {
        index = indexHeights.length - 1;
      }
      
      // With a header, slot 0 reports the string "header" and slot n reports indexes[n - 1].
      if (headerBitmap != null)
      {
        if (index == 0)
        {
          listener.onIndexSelected("header");
        }
        else
        {
          listener.onIndexSelected(indexes[index - 1]);
        }
      }
      else
      {
        listener.onIndexSelected(indexes[index]);
      }
    }
    else
    {
      return action == MotionEvent.ACTION_CANCEL;
    }
    return true;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    // Fills the size arrays from textPaint at whatever size the last onMeasure left it, with the
    // header bitmap's own pixel size in slot 0.
    int indexCount = indexes.length;
    Rect bounds = new Rect();
    
    int left1 = 0;
    if (headerBitmap != null) {
      indexWidths[0] = headerBitmap.getWidth();
      indexHeights[0] = headerBitmap.getHeight();
      left1++;
    }
    for (int i = 0, index = left1; i < indexCount; i++, index++)
    {
      textPaint.getTextBounds(indexes[i], 0, indexes[i].length(), bounds);
      indexWidths[index] = bounds.right - bounds.left;
      indexHeights[index] = bounds.bottom - bounds.top;
    }

    super.onLayout(changed, left, top, right, bottom);
  }

  private int maxWidthAt(int textSize)
  {
    int maxWidth = 0;
    int indexCount = indexes.length;
    textPaint.setTextSize(textSize);
    textPaint.setAntiAlias(true);
    Rect bounds = new Rect();
    for (int i = 0; i < indexCount; i++)
    {
      textPaint.getTextBounds(indexes[i], 0, indexes[i].length(), bounds);
      int w = bounds.right - bounds.left;
      maxWidth = Math.max(maxWidth, w);
    }
    if (headerBitmap != null)
    {
      maxWidth = Math.max(maxWidth, headerBitmap.getWidth());
    }
    return maxWidth;
  }

  public void setIndexes(String[] indexes, Bitmap headerBitmap)
  {
    // The size arrays are reallocated with zeros and are only filled at the next onLayout.
    this.indexes = indexes;
    this.headerBitmap = headerBitmap;
    int count = indexes.length;
    if (this.headerBitmap != null)
    {
      count++;
    }
    this.indexHeights = new int[count];
    this.indexWidths = new int[count];
  }
}
