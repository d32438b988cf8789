/*
 * Arranges widget host views on a grid inside one ShortcutAndWidgetContainer child and moves them
 * by dragging. The column and row counts come from the screen size and the styled cell sizes;
 * onMeasure sizes the container to exactly that many cells, and onLayout centers it horizontally.
 * beginCellDrag hides the child and hands a snapshot to the DragController. endDrag snaps the drag
 * center to the nearest cell and fades in a preview that onDraw paints from a ring of four
 * animators. startDrag writes the hovered cell into the child's params and tags, and onDrop clears
 * the drag state.
 */
package com.brarofen.roshan.ui.widget.cellview;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.BlurShadowRenderer;
import app.core.CellAnimatorFinishListener;
import app.core.CellAnimatorListener;
import app.core.CellLayoutResetRunnable;
import app.core.CellPosition;
import app.core.DragController;
import app.core.DragLayerProvider;
import app.core.DropTarget;
import app.core.DropTarget.DragInfo;
import app.core.EventLogger;
import app.core.ItemDropCallback;
import app.core.ReversibleAnimator;
import app.core.ScreenUtil;
import app.core.ViewAndModel;
import app.core.WidgetHost;

public class CellLayout extends ViewGroup implements DragController.DragListener,
    DropTarget, ItemDropCallback {

  /**
   * Called at the end of every onLayout pass, after the container child has been placed.
   */
  public interface LayoutListener {
    public void onLayoutComplete();
  }

  /**
   * Shared by all instances; it is only passed to setLayerType.
   */
  private static final Paint layerPaint = new Paint();
  // A temporary object used wherever a scratch Canvas is needed
  private final Canvas scratchCanvas = new Canvas();
  /**
   * Set once in updateGridSize. These counts bound the search loops and the size of the rect pool.
   */
  private int countX;
  private int countY;

  /**
   * Reusable Rects for findVacantCell. It is refilled with countX*countY entries when empty, which
   * covers the most candidates one search can pop, and every popped rect is pushed back when the
   * search ends.
   */
  private final Stack<Rect> rectPool = new Stack<Rect>();

  /**
   * Horizontal shift that centers the container, set in onLayout. computeCellCenter and
   * getCellOrigin add it so cell pixels match where the container really sits.
   */
  private int offsetX;

  private DragController dragController;
  private ShortcutAndWidgetContainer shortcutContainer;
  /**
   * Read from styled attribute indices 1 and 0. Throughout, cellHeight is the step per column and
   * cellWidth the step per row.
   */
  private int cellWidth;
  private int cellHeight;
  private DragLayerProvider dragHost;
  private LayoutListener layoutListener;
  /**
   * Keyed by concrete class. A later host of the same class replaces the earlier map entry.
   */
  private Map<Class<? extends WidgetHost>, WidgetHost> viewsByType;
  /**
   * Shared output array for getCellCenter and getCellOrigin. findVacantCell and placeDragPreview
   * both overwrite it, so its value does not survive across those calls.
   */
  final int[] tempCell = new int[2];
  private final Rect scratchRect = new Rect();

  /**
   * Set true when startDrag begins a drop. While it is true, updateLayerState keeps the hardware
   * layer on.
   */
  public boolean animating = false;
  boolean dragging = false;

  /**
   * Last layer state requested, so applyLayerType runs only when the state changes.
   */
  boolean hardwareLayer = true;

  /**
   * Ring index into the four preview slots, so up to four previews can be fading at once.
   */
  private int nextAnimIndex = 0;
  private final Paint previewPaint = new Paint();
  private Rect[] previewRects = new Rect[4];
  /**
   * Per-slot paint alpha read by onDraw; a slot whose alpha is 0 is skipped. getCellAlphas exposes
   * this array.
   */
  private float[] previewAlphas = new float[previewRects.length];
  private ReversibleAnimator[] previewAnimators = new ReversibleAnimator[previewRects.length];
  private TimeInterpolator interpolator;

  /**
   * Cell being dragged out of this layout: set in beginCellDrag, cleared in onDrop, null when the
   * drag came from elsewhere.
   */
  private ViewAndModel dragCell;
  /**
   * Outlined snapshot made at drag start. placeDragPreview does nothing while it is null.
   */
  private Bitmap dragBitmap = null;
  private float[] dragPos = new float[2];
  /**
   * Last cell shown as a preview. It starts at -1,-1, so the first hover always counts as a
   * change.
   */
  private final int[] lastHover = new int[2];
  /**
   * Filled by getViewScale with the dragged view's position in the drag layer.
   */
  private final int[] dragOffset = new int[2];

  /**
   * Lets outside code toggle the layer. The layer still stays on while animating is true.
   */
  public static void setDragLayerEnabled(CellLayout layout, boolean enabled) {
    layout.updateLayerState(enabled);
  }

  public static float[] getCellAlphas(CellLayout layout) {
    return layout.previewAlphas;
  }

  public static Rect[] getPreviewRects(CellLayout layout) {
    return layout.previewRects;
  }

  public CellLayout(Context context) {
    this(context, null);
  }

  public CellLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private CellPosition lastCellInfo;
  /**
   * Order matters: the cell sizes must be read and the container created before updateGridSize,
   * which divides by the sizes and calls setCellDimensions.
   */
  public CellLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    viewsByType = new HashMap<Class<? extends WidgetHost>, WidgetHost>();
    shadowRenderer = new BlurShadowRenderer(context);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CellLayout,
        defStyle, 0);
    // Both attributes must be nonzero, because updateGridSize divides by them.
    cellWidth = typedArray.getDimensionPixelSize(1, 0);
    cellHeight = typedArray.getDimensionPixelSize(0, 0);
    typedArray.recycle();
    interpolator = new DecelerateInterpolator(2.5f);
    for(int i = 0; i < previewRects.length; i ++) {
      // -1 marks a slot that has never held a preview rectangle.
      previewRects[i] = new Rect(-1, -1, -1, -1);
    }
    lastHover[1] = -1;
    lastHover[0] = -1;
    Arrays.fill(previewAlphas, 0f);
    setAlwaysDrawnWithCacheEnabled(false);
    setWillNotDraw(false);
    for (int i = 0; i < previewAnimators.length; i ++) {
      ReversibleAnimator anim = new ReversibleAnimator(this, 900, 0, 128f);
      anim.getAnimator().setInterpolator(interpolator);
      // The listener receives slot index i, matching previewRects[i] and previewAlphas[i].
      anim.getAnimator().addUpdateListener(new CellAnimatorListener(this, anim, i));
      anim.getAnimator().addListener(new CellAnimatorFinishListener(this, anim));
      previewAnimators[i] = anim;

    }
    shortcutContainer = new ShortcutAndWidgetContainer(context);
    addView(shortcutContainer);
    updateGridSize();
  }

  private void updateGridSize() {
    // Before KitKat the status bar height is also taken off.
    int availHeight = RoshanApplication.getProcessInfo().getScreenHeight()
        - getResources().getDimensionPixelSize(R.dimen.cell_layout_margin_bottom)
        - getResources().getDimensionPixelSize(R.dimen.cell_layout_margin_top);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      availHeight -= ScreenUtil.getStatusBarHeight();
    }
    // For example, a 1080 px width and cellHeight 200 give 5 columns; an availHeight of 1600 and
    // cellWidth 200 give 8 rows.
    countX = RoshanApplication.getProcessInfo().getScreenWidth() / cellHeight;
    countY = availHeight / cellWidth;
    // Odd counts above 4 drop by one (5 becomes 4, 7 becomes 6); 3 stays 3.
    if (countX > 4 && countX % 2 != 0) {
      countX -= 1;
    }
  
    // cellHeight goes in as the column width and cellWidth as the row height, with zero gaps.
    shortcutContainer.setCellDimensions(cellHeight, cellWidth, 0, 0, countX, countY);
  }

  /**
   * Must be called before any drag, since startDragWithOffset, startDrag and setDragBounds
   * dereference these fields.
   */
  public void setup(DragLayerProvider dragLayer, DragController dragController) {
    this.dragHost = dragLayer;
    this.dragController = dragController;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int actualWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    int w = shortcutContainer.getMeasuredWidth();
    // For example, an inner width of 1100 and a container of 1000 give offsetX 50. A wider
    // container gives a negative offset rounded up: -50.5 becomes -50.
    offsetX = (int) Math.ceil((actualWidth - w) / 2f);

    int leftWithOffset = getPaddingLeft() + offsetX;
    int topWithOffset = getPaddingTop();

    shortcutContainer.layout(leftWithOffset, topWithOffset, leftWithOffset
        + shortcutContainer.getMeasuredWidth(), topWithOffset
        + shortcutContainer.getMeasuredHeight());

    if (layoutListener != null) {
      layoutListener.onLayoutComplete();
    }
  }

  @Override
  public void onDragStart(ItemDropCallback source, Object info) {
    dragging = true;
  }

  @Override
  public void onDragEnd() {
    dragging = false;
  }

  @Override
  public void onDrop(View draggingView, DragInfo dragInfo, boolean success) {
    // A failed drop re-lays the child out at its unchanged cell params. A completed drop shows the
    // hidden child again. Both drag fields are cleared in every case.
    if (!success && dragCell != null) {
      requestChildLayout(dragCell.view);
    }
    if (dragInfo.isDropped && dragCell != null && dragCell.view !=null) {
      dragCell.view.setVisibility(View.VISIBLE);
    }
    dragBitmap = null;
    dragCell = null;
  }

  /**
   * Flags the params so the container re-applies the cell position. The child must carry
   * CellLayoutParams.
   */
  void requestChildLayout(View view) {
    if (view != null) {
      CellLayoutParams lp = (CellLayoutParams) view.getLayoutParams();
      lp.needsLayout = true;
      view.requestLayout();
    }
  }

  @Override
  public boolean isDragging() {
    return true;
  }

  @Override
  public void startDrag(DragInfo dragInfo) {
    dragPos = dragInfo.getCenter(dragPos);
    toChildCoords(this, dragPos, null);
    if (dragCell != null) {
      View v = dragCell.view;
      if (dragInfo.isDropped) {
        return;
      }
      final int spanX = dragCell != null ? dragCell.model.spanX : 1;
      final int spanY = dragCell != null ? dragCell.model.spanY : 1;
      hoverCell = findNearestCell((int) dragPos[0], (int) dragPos[1],
          spanX, spanY, hoverCell);

      CellPosition newPos = (CellPosition) dragInfo.tag; 
      CellLayoutParams cellLp = (CellLayoutParams) v.getLayoutParams();
      // Both the real and the temporary coordinates are set, because updateChildTags copies the
      // temporary ones into both the params and the tag.
      cellLp.cellX = cellLp.tmpCellX = hoverCell[0];
      cellLp.cellY = cellLp.tmpCellY = hoverCell[1];
      cellLp.cellHSpan = newPos.spanX;
      cellLp.cellVSpan = newPos.spanY;

      updateChildTags();
      CellLayoutResetRunnable r = new CellLayoutResetRunnable(this);
      animating = true;
      if (dragInfo.dragView.canAnimate()) {
        dragHost.getDragLayer().animateDropToCell(dragInfo.dragView, v, -1, r, this);
      } else {
        dragInfo.isEnabled = false;
        v.setVisibility(View.VISIBLE);
      }
      requestChildLayout(v);
    }
  }

  /**
   * For each child tagged with a CellPosition, copies the temporary cell into the params and the
   * tag, and the spans into the tag. lastCellInfo ends up as the last tagged child in container
   * order.
   */
  private void updateChildTags() {
    ShortcutAndWidgetContainer parent = shortcutContainer;
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i ++) {
      View child = parent.getChildAt(i);
      CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
      CellPosition item = (CellPosition) child.getTag();
      if (item != null) {
        item.x = lp.cellX = lp.tmpCellX;
        item.y = lp.cellY = lp.tmpCellY;
        item.spanX = lp.cellHSpan;
        item.spanY = lp.cellVSpan;
        lastCellInfo = item;
      }
    }
  }

  private void updateLayerState(boolean enable) {
    // While animating is true the layer stays on, even when enable is false.
    boolean newState = enable || animating;
    if (newState != hardwareLayer) {
      hardwareLayer = newState;
      if (hardwareLayer) {
        applyLayerType(true);
      } else {
        applyLayerType(false);
      }
    }
  }

  @Override
  public void endDrag(DragInfo dragInfo) {
    CellPosition target = (CellPosition) dragInfo.tag; 
    if (target == null) {
      throw new NullPointerException("DragObject has null info");
    }
    if (target.spanX < 0 || target.spanY < 0) {
      throw new RuntimeException("Improper spans found");
    }
    dragPos = dragInfo.getCenter(dragPos);
    final View view = dragCell == null ? null : dragCell.view;
    toChildCoords(this, dragPos, null);
    hoverCell = findNearestCell((int) dragPos[0], (int) dragPos[1], target.spanX,
        target.spanY, hoverCell);
    setLastPosition(hoverCell[0], hoverCell[1]);
    placeDragPreview(view, dragBitmap, (int) dragPos[0], (int) dragPos[1],
            hoverCell[0], hoverCell[1], target.spanX, target.spanY, dragInfo.dragView.getDragOffset(),
            dragInfo.dragView.getDragRegion());
  }

  @Override
  public void setDragBounds(Rect coordinates) {
    dragHost.getDragLayer().computeDragBounds(this, coordinates);
  }

  private void toChildCoords(View cellLayout, float[] dragPos, Matrix dragMatrix) {
    // Moves drag-layer coordinates into this view's space by subtracting its left and top.
    dragPos[0] -= cellLayout.getLeft();
    dragPos[1] -= cellLayout.getTop();
  }

  @Override
  public boolean acceptsDrop(DragInfo dragInfo) {
    // Always returns true. A drop from this layout returns first; otherwise hoverCell is updated
    // as a side effect, using the dragged cell's spans or, for an outside drag, the spans from the
    // tag, which must be a CellPosition.
    if (dragInfo.dropCallback == this)  {
      return true;  
    }
    dragPos = dragInfo.getCenter(dragPos);
    toChildCoords(this, dragPos, null);
    int spanX = 1;
    int spanY = 1;
    if (dragCell != null) {
      spanX  = dragCell.model.spanX;
      spanY  = dragCell.model.spanY;
    } else {
      CellPosition item = (CellPosition) dragInfo.tag;
      spanX = item.spanX;
      spanY = item.spanY;
    }
    hoverCell = findNearestCell((int) dragPos[0], (int) dragPos[1], spanX, spanY, hoverCell);

    return true;
  }
  
  /**
   * For example, padding 0, offsetX 0, cellHeight 200, cellX 2 and spanX 2 give centerX 400 + 200
   * = 600. offsetX is included, as in getCellOrigin.
   */
  private void computeCellCenter(int cellX, int cellY, int spanX, int spanY, int[] resultXy) {
    int getLeft = getPaddingLeft() + offsetX;
    int getTop = getPaddingTop();
    int centerX = getLeft + cellHeight * cellX + (cellHeight * spanX) / 2;
    int centerY = getTop + cellWidth * cellY + (cellWidth * spanY) / 2;
    resultXy[0] = centerX;
    resultXy[1] = centerY;
}
  
  /**
   * Center of one cell. For example, cellHeight 200, cellWidth 200, no padding or offset, and cell
   * (1,2) give (300, 500).
   */
  private void getCellCenter(int cellX, int cellY, int[] resultXy) {
    computeCellCenter(cellX, cellY, 1, 1, resultXy);
  }

  /**
   * Passes the spans as both the required and the preferred size, with ignoreOccupied false, and
   * lets findVacantCell pick the cell closest to the point.
   */
  private int[] findNearestCell(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
    return findVacantCell(pixelX, pixelY, spanX, spanY, spanX, spanY, false, result, null);
  }

  private void getCellOrigin(int cellX, int cellY, int[] resultXy) {
    int getLeft = getPaddingLeft() + offsetX;
    int getTop = getPaddingTop();
    int originX = getLeft + cellHeight * cellX;
    int originY = getTop + cellWidth * cellY;
    resultXy[0] = originX;
    resultXy[1] = originY;
  }

  private void ensureRectPool() {
    if (rectPool.isEmpty()) {
      int poolSize = countX * countY;
      for (int i = 0; i < poolSize; i ++) {
        rectPool.push(new Rect());
      }
    }
  }

  private void recycleRects(Stack<Rect> rects) {
    while (!rects.isEmpty()) {
      rectPool.push(rects.pop());
    }
  }

  /**
   * Searches every top-left position where the span fits and returns the one whose single-cell
   * center lies closest to the point. When no position fits, the result is -1,-1.
   */
  private int[] findVacantCell(int pixelX, int pixelY, int spanX, int spanY, int colSpan,
      int rowSpan, boolean ignoreOccupied, int[] result, int[] resultSpan) {
    ensureRectPool();
  
    // Moves the point back by half of the extra columns and rows, so it aims at the first cell's
    // center. For example, pixelX 500, cellHeight 200 and colSpan 2 give startX 400.
    int startX = (int) (pixelX - (cellHeight * (colSpan - 1)) / 2f);
    int startY = (int) (pixelY - (cellWidth * (rowSpan - 1)) / 2f);
  
    int[] bestCell = result != null ? result : new int[2];
    double bestDistance = Double.MAX_VALUE;
    Rect bestRect = new Rect(-1, -1, -1, -1);
    Stack<Rect> openRects = new Stack<Rect>();
  
    // Invalid spans return before any rect is popped, leaving the result array untouched.
    if (spanX <= 0 || spanY <= 0 || colSpan <= 0 || rowSpan <= 0 || colSpan < spanX
        || rowSpan < spanY) {
      return bestCell;
    }
    // Only positions where the whole span fits are tried. For example, countX 4 and spanX 2 try x
    // = 0, 1 and 2.
    for (int y = 0; y < countY - (spanY - 1); y ++) {
      for (int x = 0; x < countX - (spanX - 1); x ++) {
        int[] cellXy = tempCell;
        getCellCenter(x, y, cellXy);
        boolean contains = false;
        Rect curRect = rectPool.pop();
        curRect.set(x, y, x - 1, y - 1);
  
        for (Rect existing : openRects) {
          if (existing.contains(curRect)) {
            contains = true;
            break;
          }
        }
        openRects.push(curRect);
        // Straight-line distance from the candidate's own center to the adjusted start point.
        double distance =
            Math.hypot(cellXy[0] - startX, cellXy[1] - startY);
        if ((distance <= bestDistance && !contains) || curRect.contains(bestRect)) {
          bestDistance = distance;
          bestCell[0] = x;
          bestCell[1] = y;
          if (resultSpan != null) {
            resultSpan[0] = -1;
            resultSpan[1] = -1;
          }
          bestRect.set(curRect);
        }
      }
    }
    // Stays at MAX_VALUE only when the loops never ran, which happens when the span is larger than
    // the grid.
    if (bestDistance == Double.MAX_VALUE) {
      bestCell[0] = -1;
      bestCell[1] = -1;
    }
    recycleRects(openRects);
    return bestCell;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
  
    // Whatever the spec mode, the spec sizes are taken as this view's size. The container is
    // always exactly countX*cellHeight by countY*cellWidth, for example 4*200 = 800 px wide.
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
  
    int childWidthSize = countX * cellHeight;
    int childHeightSize = countY * cellWidth;
  
    shortcutContainer.measure(
        MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY));
  
    setMeasuredDimension(widthSize, heightSize);
  }

  public void beginCellDrag(ViewAndModel cell) {
    View dragChild = cell.view;
    // Drags start only in touch mode. dragCell is set before startDragView, so later drag
    // callbacks can see which cell moved.
    if (!dragChild.isInTouchMode()) {
      return;
    }
    dragCell = cell;
    dragChild.setVisibility(View.INVISIBLE);
    startDragView(dragChild, this);
  }

  public void startDragView(View view, ItemDropCallback source) {
    startDragWithOffset(view, new Point(), source);
  }

  /**
   * The bitmap is pad px larger in each direction, with the view centered in it and a white
   * outline drawn around it. placeDragPreview later draws it as the preview. The canvas is
   * detached afterwards so it holds no reference to the bitmap.
   */
  private Bitmap createPaddedBitmap(View v, int pad) {
    int color = getResources().getColor(R.color.pure_white);
    Bitmap b = Bitmap.createBitmap(v.getWidth() + pad, v.getHeight() + pad,
        Bitmap.Config.ARGB_8888);
    scratchCanvas.setBitmap(b);
    drawViewToCanvas(v, scratchCanvas, pad);
    shadowRenderer.drawOutline(b, scratchCanvas, color, color);
    scratchCanvas.setBitmap(null);
    return b;
  }

  private static void drawViewToCanvas(View v, Canvas c, int padding) {
    Rect vBounds = new Rect();
    v.getDrawingRect(vBounds);
    c.save();
    // Undoes the view's scroll and insets by half the padding; a pad of 2 leaves a 1 px border on
    // each side.
    c.translate(-v.getScrollX() + padding / 2, -v.getScrollY() + padding / 2);
    c.clipRect(vBounds, Region.Op.REPLACE);
    v.draw(c);
    c.restore();
  }

  private BlurShadowRenderer shadowRenderer;

  public void startDragWithOffset(View view, Point touchOffset, ItemDropCallback source) {
    view.clearFocus();
    view.setPressed(false);
    final int pad = 2;
    // Two snapshots: the outlined one is kept for previews, and the plain one goes to the
    // controller.
    dragBitmap = createPaddedBitmap(view, pad);
    AtomicInteger padding = new AtomicInteger(pad);
    Bitmap b = createViewBitmap(view, padding);

    int bmpWidth = b.getWidth();
    int bmpHeight = b.getHeight();

    float scale = dragHost.getDragLayer().getViewScale(view, dragOffset);
    // For example, bmpWidth 102, view width 100 and scale 1 give dragOffset[0] - 1. With scale 1
    // the Y term is 0 - 1, so both axes shift by one pixel for the padding.
    int dragLayerX = Math.round(dragOffset[0] - (bmpWidth - scale * view.getWidth()) / 2);
    int dragLayerY = Math.round(dragOffset[1] - (bmpHeight - scale * bmpHeight) / 2
        - padding.get() / 2);

    // The tag must be a CellPosition, because endDrag and startDrag cast dragInfo.tag to one.
    if (view.getTag() == null || !(view.getTag() instanceof CellPosition)) {
      String error = "Drag started with a view that has no tag set. This "
          + "will cause a crash (issue 11627249) down the line. " + "View: " + view + "  tag: "
          + view.getTag();
      throw new IllegalStateException(error);
    }
    dragController.startDrag(b, dragLayerX, dragLayerY, source,
        view.getTag(), null, null, scale);
    // The plain bitmap is recycled as soon as startDrag returns, so it must not be kept past that
    // call.
    b.recycle();
  }

  /**
   * Same drawing as createPaddedBitmap but without the outline; the padding is only read.
   */
  public Bitmap createViewBitmap(View v, AtomicInteger padding) {
    int pad = padding.get();
    Bitmap bitmap = Bitmap.createBitmap(v.getWidth() + pad, v.getHeight() + pad,
        Bitmap.Config.ARGB_8888);
    scratchCanvas.setBitmap(bitmap);
    drawViewToCanvas(v, scratchCanvas, pad);
    scratchCanvas.setBitmap(null);
    return bitmap;
  }

  private int lastCellX = -1;
  private int lastCellY = -1;
  private int hoverCell[] = new int[2];

  private void setLastPosition(int cellX, int cellY) {
    if (cellX == lastCellX && cellY == lastCellY)
      return;

    lastCellX = cellX;
    lastCellY = cellY;
  }

  private void placeDragPreview(View dragView, Bitmap dragBitmap, int pixelX, int pixelY,
      int cellX, int cellY, int spanX, int spanY, Point touchOffset, Rect dragRegion) {
    // Skips drags from elsewhere, where there is no bitmap or view, and hovers over an unchanged
    // cell.
    int oldX = lastHover[0];
    int oldY = lastHover[1];
    if (dragBitmap == null || dragView == null)
      return;
    if (cellX == oldX && cellY == oldY) {
      return;
    }
    lastHover[0] = cellX;
    lastHover[1] = cellY;
    int[] topLeft = tempCell;
    getCellOrigin(cellX, cellY, topLeft);

    MarginLayoutParams lp = (MarginLayoutParams) dragView.getLayoutParams();
    int left = topLeft[0] + lp.leftMargin;
    int top = topLeft[1] + lp.topMargin + (dragView.getHeight() - dragBitmap.getHeight()) / 2;
    // Centers the bitmap across the span's width. For example, cellHeight 200, spanX 1 and a 102
    // px bitmap give deltaX 49.
    int deltaX = (cellHeight * spanX - dragBitmap.getWidth()) / 2;
    left = left + deltaX;

    int index = nextAnimIndex;

    ReversibleAnimator alphaAnim = previewAnimators[index];
    // Fades out the current slot, then moves the ring on (3 wraps to 0) and fades in the next
    // slot. The bitmap is stored as that slot's tag, which is where onDraw reads it.
    alphaAnim.reverse();

    nextAnimIndex = (nextAnimIndex + 1) % previewRects.length;
    Rect nextRect = previewRects[nextAnimIndex];

    int lx = left;
    int ty = top;
    nextRect.set(lx, ty, lx + dragBitmap.getWidth(), ty + dragBitmap.getHeight());

    previewAnimators[nextAnimIndex].setTag(dragBitmap);
    previewAnimators[nextAnimIndex].forward();
  }

  public void addViewWithGravity(WidgetHost wanted) {
    int cellX = 0;
    int cellY = 0;
    // Positions 0-8 form a 3x3 grid: top/center/bottom rows, left/center/right columns
    switch (wanted.getDefaultPosition()) {
      case 0:
        cellX = 0;
        cellY = 0;
        break;
      case 1:
        cellX = (countX - wanted.getSpanX()) / 2;
        cellY = 0;
        break;
      case 2:
        cellX = (countX - wanted.getSpanX());
        cellY = 0;
        break;
      case 3:
        cellX = 0;
        cellY = (countY - wanted.getSpanY()) / 2;
        break;
      case 4:
        cellX = (countX - wanted.getSpanX()) / 2;
        cellY = (countY - wanted.getSpanY()) / 2;
        break;
      case 5:
        cellX = countX - wanted.getSpanX();
        cellY = (countY - wanted.getSpanY()) / 2;
        break;
      case 6:
        cellX = 0;
        cellY = countY - wanted.getSpanY();
        break;
      case 7:
        cellX = (countX - wanted.getSpanX()) / 2;
        cellY = countY - wanted.getSpanY();
        break;
      case 8:
        cellX = countX - wanted.getSpanX();
        cellY = countY - wanted.getSpanY();
        break;
      default:
        break;
    }

    addViewAt(wanted, cellX, cellY);
  }

  public void addViewAt(WidgetHost item, int cellX, int cellY) {
    // Negative cells throw. Cells past the grid are only logged, and the view is still added.
    if (cellX < 0 || cellY < 0)
      throw new IllegalArgumentException("cellX and cellY can't be negative number cellX" + cellX
          + "cellY" + cellY);
    if (cellX >= countX || cellY >= countY)
      EventLogger.logFailure("CellLayout", "cellX and cellY can't exceed countX:" + countX
          + " cellX" + cellX + " countY:" + countY + " cellY" + cellY);

    CellLayoutParams lp = new CellLayoutParams(cellX, cellY, item.getSpanX(), item.getSpanY());
    // The new tag object also becomes lastCellInfo. register runs only after the view is in the
    // container and the map.
    lastCellInfo = new CellPosition(cellX, cellY, item.getSpanX(), item.getSpanY());
    item.getView().setTag(lastCellInfo);
    shortcutContainer.addView(item.getView(), -1, lp);
    viewsByType.put(item.getClass(), item);
    item.register();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    final Paint paint = previewPaint;
    for (int i = 0; i < previewRects.length; i++) {
      final float alpha = previewAlphas[i];
      if (alpha > 0) {
        final Rect r = previewRects[i];
        scratchRect.set(r);
        final Bitmap dragBitmap = (Bitmap) previewAnimators[i].getTag();
        // Alpha is rounded to an int, and the bitmap is scaled into the slot's rectangle.
        paint.setAlpha((int) (alpha + .5f));
        canvas.drawBitmap(dragBitmap, null, scratchRect, paint);
      }
    }
  }

  private void applyLayerType(boolean b) {
    shortcutContainer.setLayerType(b ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, layerPaint);
  }

  public void removeWidgetHosts() {
    // Only hosts added through addViewAt are removed and unregistered.
    for (WidgetHost host : viewsByType.values()) {
      shortcutContainer.removeView(host.getView());
      host.unregister();
    }
    viewsByType.clear();
  }

  public void setLayoutListener(LayoutListener listener) {
    layoutListener = listener;
  }

  public CellPosition getLastCellInfo() {
    return lastCellInfo;
  }

  @SuppressWarnings("unchecked")
  public final <T extends WidgetHost> T getViewOfType(Class<T> type) {
    // Looks up the exact class key, so asking by a supertype of a registered host throws.
    WidgetHost host = viewsByType.get(type);
    if (host == null) {
      throw new IllegalStateException(type.getName() + " has not been added!");
    }
    return (T) host;
  }
}
