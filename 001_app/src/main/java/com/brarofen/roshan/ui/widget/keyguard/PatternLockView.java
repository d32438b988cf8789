package com.brarofen.roshan.ui.widget.keyguard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.core.PatternEncoder;
import app.core.SavedStateCreator;

/**
 * 3x3 grid of dots that the user joins with one stroke. Touching starts a pattern, every newly
 * reached dot is added (a dot passed over between two chosen dots in a line is added too), and
 * lifting the finger completes it. The owner checks the pattern and may show it as wrong.
 */
public class PatternLockView extends View {

  /**
   * One dot of the grid; rows and columns count from 0 at the top left.
   */
  public static final class Cell {
    private static final Cell[][] CELLS = new Cell[3][3];

    static {
      for (int r = 0; r < 3; r++) {
        for (int c = 0; c < 3; c++) {
          CELLS[r][c] = new Cell(r, c);
        }
      }
    }

    public final int row;
    public final int column;

    private Cell(int row, int column) {
      this.row = row;
      this.column = column;
    }

    public static Cell of(int row, int column) {
      return CELLS[row][column];
    }

    public int getRow() {
      return row;
    }

    public int getColumn() {
      return column;
    }

    @Override
    public String toString() {
      return "(" + row + "," + column + ")";
    }
  }

  /**
   * How the drawn pattern is shown: Correct while drawing or accepted, Wrong after a failed check.
   */
  public enum DisplayMode {
    Correct, Wrong
  }

  public interface OnPatternListener {
    void onPatternStart();

    void onPatternCleared();

    /**
     * A dot was added; pattern holds every dot so far.
     */
    void onPatternProgress(List<Cell> pattern);

    void onPatternComplete(List<Cell> pattern);
  }

  public DisplayMode displayMode = DisplayMode.Correct;

  private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
  private final boolean[][] selected = new boolean[3][3];
  private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path path = new Path();
  private OnPatternListener listener;
  private boolean tactileFeedbackEnabled = true;
  private boolean drawing;
  private float touchX = -1;
  private float touchY = -1;

  public PatternLockView(Context context) {
    this(context, null);
  }

  public PatternLockView(Context context, AttributeSet attrs) {
    super(context, attrs);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setStrokeJoin(Paint.Join.ROUND);
    linePaint.setStrokeCap(Paint.Cap.ROUND);
    setClickable(true);
  }

  public void setOnPatternListener(OnPatternListener listener) {
    this.listener = listener;
  }

  public void setTactileFeedbackEnabled(boolean enabled) {
    tactileFeedbackEnabled = enabled;
  }

  public void setDisplayMode(DisplayMode mode) {
    displayMode = mode;
    invalidate();
  }

  public List<Cell> getPattern() {
    return new ArrayList<Cell>(pattern);
  }

  /**
   * Removes the drawn pattern and goes back to the Correct display.
   */
  public void clearPattern() {
    pattern.clear();
    for (int r = 0; r < 3; r++) {
      for (int c = 0; c < 3; c++) {
        selected[r][c] = false;
      }
    }
    displayMode = DisplayMode.Correct;
    drawing = false;
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Square: the smaller side wins.
    int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
    if (size == 0) {
      size = Math.max(getMeasuredWidth(), getMeasuredHeight());
    }
    setMeasuredDimension(size, size);
  }

  private float cellWidth() {
    return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
  }

  private float cellHeight() {
    return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
  }

  private float centerX(int column) {
    return getPaddingLeft() + column * cellWidth() + cellWidth() / 2;
  }

  private float centerY(int row) {
    return getPaddingTop() + row * cellHeight() + cellHeight() / 2;
  }

  /**
   * The dot whose hit circle (a third of the cell) holds the point, or null.
   */
  private Cell hitCell(float x, float y) {
    float radius = Math.min(cellWidth(), cellHeight()) / 3;
    for (int r = 0; r < 3; r++) {
      for (int c = 0; c < 3; c++) {
        float dx = x - centerX(c);
        float dy = y - centerY(r);
        if (dx * dx + dy * dy <= radius * radius) {
          return Cell.of(r, c);
        }
      }
    }
    return null;
  }

  private void addCell(Cell cell) {
    selected[cell.row][cell.column] = true;
    pattern.add(cell);
    if (tactileFeedbackEnabled) {
      performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
          HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
              | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }
    if (listener != null) {
      listener.onPatternProgress(new ArrayList<Cell>(pattern));
    }
  }

  /**
   * Adds the dot under the point, and first the unchosen dot halfway between it and the last one
   * when the two lie two steps apart in a row, column or diagonal.
   */
  private void detectAndAdd(float x, float y) {
    Cell cell = hitCell(x, y);
    if (cell == null || selected[cell.row][cell.column]) {
      return;
    }
    if (!pattern.isEmpty()) {
      Cell last = pattern.get(pattern.size() - 1);
      int dRow = cell.row - last.row;
      int dColumn = cell.column - last.column;
      if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
        Cell middle = Cell.of(last.row + dRow / 2, last.column + dColumn / 2);
        if (!selected[middle.row][middle.column]) {
          addCell(middle);
        }
      }
    }
    addCell(cell);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        clearPattern();
        drawing = true;
        // The stroke is the pattern's: pagers around it (the lock screen's) must not take it.
        if (getParent() != null) {
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (listener != null) {
          listener.onPatternStart();
        }
        detectAndAdd(event.getX(), event.getY());
        touchX = event.getX();
        touchY = event.getY();
        invalidate();
        return true;
      case MotionEvent.ACTION_MOVE:
        if (drawing) {
          for (int i = 0; i < event.getHistorySize(); i++) {
            detectAndAdd(event.getHistoricalX(i), event.getHistoricalY(i));
          }
          detectAndAdd(event.getX(), event.getY());
          touchX = event.getX();
          touchY = event.getY();
          invalidate();
        }
        return true;
      case MotionEvent.ACTION_UP:
        if (drawing) {
          drawing = false;
          if (pattern.isEmpty()) {
            if (listener != null) {
              listener.onPatternCleared();
            }
          } else if (listener != null) {
            listener.onPatternComplete(new ArrayList<Cell>(pattern));
          }
          invalidate();
        }
        return true;
      case MotionEvent.ACTION_CANCEL:
        if (drawing) {
          clearPattern();
          if (listener != null) {
            listener.onPatternCleared();
          }
        }
        return true;
    }
    return false;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int color = displayMode == DisplayMode.Wrong ? Color.rgb(0xf4, 0x43, 0x36) : Color.WHITE;
    float dotRadius = Math.min(cellWidth(), cellHeight()) / 10;
    linePaint.setColor(color);
    linePaint.setAlpha(160);
    linePaint.setStrokeWidth(dotRadius);
    if (!pattern.isEmpty()) {
      path.rewind();
      for (int i = 0; i < pattern.size(); i++) {
        Cell cell = pattern.get(i);
        if (i == 0) {
          path.moveTo(centerX(cell.column), centerY(cell.row));
        } else {
          path.lineTo(centerX(cell.column), centerY(cell.row));
        }
      }
      if (drawing && touchX >= 0) {
        path.lineTo(touchX, touchY);
      }
      canvas.drawPath(path, linePaint);
    }
    for (int r = 0; r < 3; r++) {
      for (int c = 0; c < 3; c++) {
        dotPaint.setColor(selected[r][c] ? color : Color.argb(0x99, 0xff, 0xff, 0xff));
        canvas.drawCircle(centerX(c), centerY(r), selected[r][c] ? dotRadius * 1.5f : dotRadius,
            dotPaint);
      }
    }
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    return new SavedState(super.onSaveInstanceState(), PatternEncoder.encode(pattern), displayMode.ordinal(),
        isEnabled(), tactileFeedbackEnabled);
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    SavedState ss = (SavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());
    clearPattern();
    for (int i = 0; i < ss.pattern.length(); i++) {
      int index = ss.pattern.charAt(i) - '0';
      Cell cell = Cell.of(index / 3, index % 3);
      selected[cell.row][cell.column] = true;
      pattern.add(cell);
    }
    displayMode = DisplayMode.values()[ss.displayMode];
    setEnabled(ss.inputEnabled);
    tactileFeedbackEnabled = ss.tactileFeedbackEnabled;
  }

  /**
   * The drawn dots (as PatternEncoder digits), display mode and input flags across a recreation.
   */
  public static class SavedState extends BaseSavedState {

    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

    final String pattern;
    final int displayMode;
    final boolean inputEnabled;
    final boolean tactileFeedbackEnabled;

    SavedState(Parcelable superState, String pattern, int displayMode, boolean inputEnabled,
        boolean tactileFeedbackEnabled) {
      super(superState);
      this.pattern = pattern;
      this.displayMode = displayMode;
      this.inputEnabled = inputEnabled;
      this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public SavedState(Parcel in) {
      super(in);
      pattern = in.readString();
      displayMode = in.readInt();
      inputEnabled = in.readInt() != 0;
      tactileFeedbackEnabled = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeString(pattern);
      dest.writeInt(displayMode);
      dest.writeInt(inputEnabled ? 1 : 0);
      dest.writeInt(tactileFeedbackEnabled ? 1 : 0);
    }
  }
}
