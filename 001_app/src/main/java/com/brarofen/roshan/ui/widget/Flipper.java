/*
 * Shows one page of a row of full-width pages at a time, picking the page by horizontal scroll
 * offset. setMainView installs three pages: a left container, the given main view and a right
 * container. setLeftFlipCard and setRightFlipCard fill the two side containers. When a
 * Scroller-driven scroll ends, computeScroll commits pendingPage as the current and settled page.
 * If a page change is flagged and it lands on a side page, computeScroll posts that card's finish
 * runnable. Size changes and state restore re-anchor the scroll on the settled page.
 */
package com.brarofen.roshan.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.brarofen.roshan.ui.widget.flipcard.FlipView;

import java.util.ArrayList;

import common.FlipCard;
import common.FlipperSavedStateCreator;

public class Flipper extends FrameLayout {
  public static interface OnScreenChangeListener {}
  
  private OnScreenChangeListener onScreenChangeListener;
  
  private Paint paint;
  
  /**
   * Set by onSizeChanged when only the height shrinks; for the next layout pass only the current
   * page is laid out again.
   */
  private boolean needLayout;
  
  private FrameLayout leftContainer;
  
  private FrameLayout rightContainer;
  
  private FlipCard leftFlipCard;
  
  private FlipCard rightFlipCard;
  
  /**
   * True until the first measure, which scrolls to currentPage so that a restored page is shown at
   * once.
   */
  private boolean needsInitialScroll = true;
  
  protected int currentPage;
  
  /**
   * Page at which scrolling last came to rest; onSizeChanged scrolls back to it.
   */
  protected int settledPage;
  
  /**
   * -1 means no page is waiting to be committed when the scroller finishes.
   */
  protected int pendingPage = -1;
  
  protected boolean pageChangePending = false;
  
  protected Scroller scroller;
  
  public static class SavedState extends BaseSavedState {
    
    public static final Creator<SavedState> CREATOR = new FlipperSavedStateCreator();
    
    /**
     * -1 means no page was saved, and onRestoreInstanceState then keeps the current page.
     */
    int savedPage = -1;
    
    /**
     * Reads the page after the superclass state, the same order writeToParcel writes them.
     */
    private SavedState(Parcel in) {
      super(in);
      savedPage = in.readInt();
    }
    
    SavedState(Parcelable superState) {
      super(superState);
    }
    
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeInt(savedPage);
    }
  }
  
  public Flipper(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.scroller = new Scroller(getContext());
    this.paint = new Paint();
    this.paint.setDither(false);
  }
  
  public Flipper(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  /**
   * While the scroller runs, each frame scrolls to its position and schedules another frame; once
   * it stops, a pending page is committed once and then cleared.
   */
  public void computeScroll() {
    if (this.scroller.computeScrollOffset()) {
      scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
      postInvalidate();
    } else if (this.pendingPage != -1) {
      // Clamps to the child range, e.g. pendingPage 5 with three children gives 2; with no
      // children, min gives -1 and max lifts it to 0.
      this.currentPage = Math.max(0, Math.min(this.pendingPage, getChildCount() - 1));
      this.settledPage = this.currentPage;
      this.pendingPage = -1;
      if (this.pageChangePending) {
        // Pages 0 and 2 are the left and right containers, so landing there runs that side's card
        // finish runnable on a later message.
        switch (this.currentPage) {
          case 0:
            if (this.leftFlipCard != null) {
              Runnable runnable = this.leftFlipCard.getFinishRunnable();
              if (runnable != null)
                post(runnable); 
            } 
            if (this.onScreenChangeListener != null);
            break;
          case 1:
            if (this.onScreenChangeListener != null);
            break;
          case 2:
            if (this.rightFlipCard != null) {
              Runnable runnable = this.rightFlipCard.getFinishRunnable();
              if (runnable != null)
                post(runnable); 
            } 
            break;
        } 
        this.pageChangePending = false;
      } 
    } 
  }
  
  /**
   * Every child gets the same specs as the flipper, so each page is as wide as the view, and page
   * n starts at n times the width. E.g. width 1080 and currentPage 1 scroll to x 1080.
   */
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++)
      (getChildAt(i)).measure(widthMeasureSpec, heightMeasureSpec); 
    if (this.needsInitialScroll) {
      scrollTo(this.currentPage * width, 0);
      this.needsInitialScroll = false;
    } 
  }
  
  /**
   * Places visible children left to right, each starting where the previous ended, e.g. widths of
   * 1080 give x 0, 1080 and 2160; GONE (8) children take no space.
   */
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int x = 0;
    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != 8) {
        int childWidth = child.getMeasuredWidth();
        // With needLayout set, pages other than the current one keep their old bounds.
        if (!this.needLayout || i == this.currentPage)
          child.layout(x, 0, x + childWidth, child.getMeasuredHeight()); 
        x += childWidth;
      } 
    } 
    this.needLayout = false;
  }
  
  /**
   * Focuses the page being scrolled to if one is pending, else the current page, clamped to the
   * last child.
   */
  protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
    int i = (this.pendingPage != -1) ? this.pendingPage : this.currentPage;
    if (i >= getChildCount())
      i = getChildCount() - 1; 
    if (getChildAt(i) != null)
      getChildAt(i).requestFocus(direction, previouslyFocusedRect); 
    return false;
  }
  
  public void requestChildFocus(View child, View focused) {
    super.requestChildFocus(child, focused);
    Rect r = new Rect();
    focused.getDrawingRect(r);
    focused.requestRectangleOnScreen(r);
  }
  
  /**
   * Offers the current page's focusables plus those of the neighbour in the move direction:
   * FOCUS_LEFT (17) adds the previous page, FOCUS_RIGHT (66) the next.
   */
  public void addFocusables(ArrayList<View> views, int direction) {
    (getChildAt(this.currentPage)).addFocusables(views, direction);
    if (direction == 17) {
      if (this.currentPage > 0)
        (getChildAt(this.currentPage - 1)).addFocusables(views, direction); 
    } else if (direction == 66 && this.currentPage < getChildCount() - 1) {
      (getChildAt(this.currentPage + 1)).addFocusables(views, direction);
    } 
  }
  
  /**
   * A running scroll is stopped and the view jumps to settledPage times the new width, e.g. page 1
   * at width 720 scrolls to x 720.
   */
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    if (h < oldh && w == oldw) {
      this.needLayout = true;
    } else {
      this.needLayout = false;
    } 
    if (!this.scroller.isFinished())
      this.scroller.forceFinished(true); 
    scrollTo(this.settledPage * w, 0);
  }
  
  protected Parcelable onSaveInstanceState() {
    SavedState state = new SavedState(super.onSaveInstanceState());
    state.savedPage = this.currentPage;
    return state;
  }
  
  /**
   * Expects the SavedState produced by onSaveInstanceState; the cast fails for any other
   * Parcelable.
   */
  protected void onRestoreInstanceState(Parcelable state) {
    SavedState savedState = (SavedState)state;
    super.onRestoreInstanceState(savedState.getSuperState());
    if (savedState.savedPage != -1) {
      this.currentPage = savedState.savedPage;
      this.settledPage = savedState.savedPage;
    }
  }
  
  /**
   * A null view leaves the children unchanged; otherwise all children are replaced. The side
   * containers exist only after this call, so it must come before setLeftFlipCard and
   * setRightFlipCard.
   */
  public void setMainView(View view) {
    if (view == null)
      return; 
    removeAllViews();
    leftContainer = new FrameLayout(getContext());
    rightContainer = new FrameLayout(getContext());
    addView(leftContainer, 0);
    addView(view, 1);
    addView(rightContainer, 2);
  }
  
  /**
   * Replaces the left card; its flip view fills the container (-1 is MATCH_PARENT), and a null
   * card or null view leaves the container empty.
   */
  public void setLeftFlipCard(FlipCard flipCard) {
    this.leftFlipCard = flipCard;
    leftContainer.removeAllViews();
    if (this.leftFlipCard != null) {
      FlipView flipView = this.leftFlipCard.getFlipView();
      if (flipView != null) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        leftContainer.addView(flipView, params);
      } 
    } 
  }
  
  /**
   * Mirrors setLeftFlipCard for the right container, whose card's finish runnable is posted when
   * page 2 settles.
   */
  public void setRightFlipCard(FlipCard flipCard) {
    this.rightFlipCard = flipCard;
    rightContainer.removeAllViews();
    if (this.rightFlipCard != null) {
      FlipView flipView = this.rightFlipCard.getFlipView();
      if (flipView != null) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        rightContainer.addView(flipView, params);
      } 
    } 
  }
  
  public void setOnScreenChangeListener(OnScreenChangeListener onScreenChangeListener) {
    this.onScreenChangeListener = onScreenChangeListener;
  }
}
