package com.brarofen.roshan.ui.widget.cellview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import app.core.DragViewScaleAnimator;
import app.core.DragViewStarter;

/**
 * The picture of a dragged cell that follows the finger on the DragLayer. It is placed by
 * translation, with the touch point at its registration point, and lifts slightly when attached.
 */
public class DragView extends View {

  /**
   * Alpha the picture fades to while lifting; 1 keeps it opaque.
   */
  private static float flyAlpha = 1f;

  private final Bitmap bitmap;
  private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private final int registrationX;
  private final int registrationY;
  private final ValueAnimator flyAnimator;
  private Point dragVisualizeOffset;
  private Rect dragRegion;
  private float offsetX;
  private float offsetY;

  // Accessors used by the drag animators.
  public static float getOffsetX(DragView view) {
    return view.offsetX;
  }

  public static float getOffsetY(DragView view) {
    return view.offsetY;
  }

  public static void setOffsetX(DragView view, int offsetX) {
    view.offsetX = offsetX;
  }

  public static void setOffsetY(DragView view, int offsetY) {
    view.offsetY = offsetY;
  }

  public static float getFlyAlpha() {
    return flyAlpha;
  }

  public static ValueAnimator getFlyAnimator(DragView view) {
    return view.flyAnimator;
  }

  /**
   * Shows the part (left, top, width, height) of bitmap, scaled by initialScale; the touch point
   * sits registrationX/Y pixels from its top left.
   */
  public DragView(Context context, Bitmap bitmap, int registrationX, int registrationY, int left,
      int top, int width, int height, float initialScale) {
    super(context);
    this.bitmap = Bitmap.createBitmap(bitmap, left, top, width, height);
    this.registrationX = registrationX;
    this.registrationY = registrationY;
    setScaleX(initialScale);
    setScaleY(initialScale);
    flyAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(150);
    flyAnimator.addUpdateListener(new DragViewScaleAnimator(this, initialScale, initialScale * 1.05f));
  }

  public void setDragVisualizeOffset(Point offset) {
    dragVisualizeOffset = offset;
  }

  public Point getDragOffset() {
    return dragVisualizeOffset;
  }

  public void setDragRegion(Rect region) {
    dragRegion = region;
  }

  public Rect getDragRegion() {
    return dragRegion;
  }

  /**
   * The picture's bounds at its own position.
   */
  public Rect getDragRect() {
    return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
  }

  /**
   * Only an attached picture can fly to its drop cell.
   */
  public boolean canAnimate() {
    return getParent() != null;
  }

  public void attachTo(DragLayer layer, int touchX, int touchY) {
    layer.addView(this, new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
    moveTo(touchX, touchY);
    post(new DragViewStarter(this));
  }

  public void moveTo(int touchX, int touchY) {
    setTranslationX(touchX - registrationX + offsetX);
    setTranslationY(touchY - registrationY + offsetY);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawBitmap(bitmap, 0, 0, paint);
  }
}
