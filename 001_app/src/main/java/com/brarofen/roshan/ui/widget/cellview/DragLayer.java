package com.brarofen.roshan.ui.widget.cellview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import app.core.DragController;
import app.core.DragEndListener;
import app.core.DragViewFlyAnimator;
import app.core.ShowViewRunnable;

/**
 * Top layer of the clock position editor: passes touches to the DragController while a cell is
 * dragged, holds the DragView, and flies it into the cell it was dropped on.
 */
public class DragLayer extends FrameLayout {

  private DragController dragController;
  /**
   * The DragView being flown to its cell, until finishDrag.
   */
  private View contentView;
  private View scrollPanel;
  private ValueAnimator dropAnimator;

  // Accessors used by DragViewFlyAnimator.
  public static View getScrollPanel(DragLayer layer) {
    return layer.scrollPanel;
  }

  public static int getContentWidth(DragLayer layer) {
    return layer.getWidth();
  }

  public static View getContentView(DragLayer layer) {
    return layer.contentView;
  }

  public DragLayer(Context context) {
    super(context);
  }

  public DragLayer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setup(DragController controller) {
    dragController = controller;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return dragController != null && dragController.onTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return dragController != null && dragController.onTouchEventDragging(ev);
  }

  /**
   * Fills coord with the top left of descendant in this layer's coordinates and returns its
   * total scale.
   */
  public float getViewScale(View descendant, int[] coord) {
    float scale = 1f;
    float x = 0;
    float y = 0;
    View view = descendant;
    while (view != null && view != this) {
      x = x * view.getScaleX() + view.getLeft() + view.getTranslationX();
      y = y * view.getScaleY() + view.getTop() + view.getTranslationY();
      scale *= view.getScaleX();
      ViewParent parent = view.getParent();
      view = parent instanceof View ? (View) parent : null;
      if (view != null && view != this) {
        x -= view.getScrollX();
        y -= view.getScrollY();
      }
    }
    coord[0] = Math.round(x);
    coord[1] = Math.round(y);
    return scale;
  }

  public void computeDragBounds(View descendant, Rect bounds) {
    int[] coord = new int[2];
    float scale = getViewScale(descendant, coord);
    bounds.set(coord[0], coord[1], (int) (coord[0] + descendant.getWidth() * scale),
        (int) (coord[1] + descendant.getHeight() * scale));
  }

  /**
   * Flies dragView from where it is to child's place; child is shown and onFinish runs when it
   * lands. A negative duration takes the default 250 ms.
   */
  public void animateDropToCell(DragView dragView, View child, int duration, Runnable onFinish,
      View anchor) {
    child.setVisibility(INVISIBLE);
    int[] coord = new int[2];
    float scale = getViewScale(child, coord);
    Rect from = new Rect((int) dragView.getTranslationX(), (int) dragView.getTranslationY(),
        (int) dragView.getTranslationX() + dragView.getMeasuredWidth(),
        (int) dragView.getTranslationY() + dragView.getMeasuredHeight());
    Rect to = new Rect(coord[0], coord[1], coord[0] + dragView.getMeasuredWidth(),
        coord[1] + dragView.getMeasuredHeight());
    if (dropAnimator != null) {
      dropAnimator.cancel();
    }
    contentView = dragView;
    dropAnimator = ValueAnimator.ofFloat(0f, 1f);
    dropAnimator.setDuration(duration < 0 ? 250 : duration);
    dropAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
    dropAnimator.addUpdateListener(new DragViewFlyAnimator(this, dragView, null, null,
        dragView.getScaleX(), 1f, dragView.getScaleY(), scale, scale, 1f, 1f, from, to));
    dropAnimator.addListener(new DragEndListener(this, new ShowViewRunnable(this, child, onFinish), 0));
    dropAnimator.start();
  }

  /**
   * Removes the landed DragView and ends the drag.
   */
  public void finishDrag() {
    if (contentView != null) {
      if (dragController != null && contentView instanceof DragView) {
        dragController.removeDragView((DragView) contentView);
      } else {
        removeView(contentView);
      }
      contentView = null;
    }
  }
}
