/*
 * A RecyclerView that fades its content out toward each enabled edge and refuses touch gestures
 * that begin on empty space. dispatchDraw reads the platform fading-edge settings, lengths and
 * strengths, and opens one offscreen layer for each edge that needs a fade. It lets the superclass
 * draw the children into those layers, then paints the shared gradient paint over each edge strip
 * and restores the canvas. findChildAt maps a touch to a child view, and onTouchEvent uses it to
 * decline a first down that hits no child.
 */
package com.brarofen.roshan.ui.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brarofen.logv3.toolkit.cardshow.CardShowRecyclerView;

public class FadingEdgeRecyclerView extends CardShowRecyclerView {

  /**
   * Shared by every edge: the shader is turned through gradientMatrix before each strip is drawn,
   * so initFadePaint must set up all three before the first draw.
   */
  private Paint fadePaint;
  private Shader fadeShader;
  private Matrix gradientMatrix;

  /**
   * Reused by findChildAt for each child's hit rectangle, so a touch allocates no new rectangles.
   */
  private final Rect childRect = new Rect();

  public FadingEdgeRecyclerView(Context context) {
    super(context);
    initFadePaint();
  }

  public FadingEdgeRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initFadePaint();
  }

  public FadingEdgeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initFadePaint();
  }

  private void initFadePaint() {
      fadePaint = new Paint();
      gradientMatrix = new Matrix();
      // This is a unit-length gradient from opaque black at y=0 to transparent at y=1, and CLAMP
      // keeps everything past 1 transparent, so only the scaled fade band erases anything.
      fadeShader = new LinearGradient(0f, 0f, 0f, 1f, 0xff000000, 0, Shader.TileMode.CLAMP);
      fadePaint.setShader(fadeShader);
      // DST_OUT removes layer content in proportion to the paint's alpha, so the opaque end fully
      // hides the children and the transparent end leaves them intact.
      fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    boolean drawTop = false;
    boolean drawBottom = false;
    boolean drawLeft = false;
    boolean drawRight = false;

    float topFadeStrength = 0.0f;
    float bottomFadeStrength = 0.0f;
    float leftFadeStrength = 0.0f;
    float rightFadeStrength = 0.0f;

    // Padding is held at zero, so the fade strips sit against the view's outer bounds, not inside
    // its padding.
    final int paddingLeft = 0;
    final int paddingTop = 0;

    final boolean drawFadingTop = isVerticalFadingEdgeEnabled();
    final boolean drawFadingLeft = isHorizontalFadingEdgeEnabled();

    if (!drawFadingTop && !drawFadingLeft) {
      super.dispatchDraw(canvas);
      return;
    }

    // One length serves both axes; when both are set, the larger one wins.
    int edgeLength = Math.max(getHorizontalFadingEdgeLength(), getVerticalFadingEdgeLength());
    final int height = getMeasuredHeight() - 0 + paddingTop;
    final int width = getMeasuredWidth() - 0 + paddingLeft;

    // Shrink the fade so that the top and bottom fades don't overlap.
    if (drawFadingTop && edgeLength + paddingTop > height - edgeLength) {
      // Example: height 100 with edge length 60 gives 60 > 40, so each fade becomes 50 and the two
      // meet at the middle.
      edgeLength = height / 2;
    }

    // Shrink the fade so that the left and right fades don't overlap.
    if (drawFadingLeft && edgeLength + paddingLeft > width - edgeLength) {
      edgeLength = width / 2;
    }

    if (drawFadingTop) {
      topFadeStrength = Math.max(0.0f, Math.min(1.0f, getTopFadingEdgeStrength()));
      // Strengths are clamped to 0..1, and an edge is skipped when its fade would cover one pixel
      // or less.
      drawTop = topFadeStrength * edgeLength > 1.0f;
      bottomFadeStrength = Math.max(0.0f, Math.min(1.0f, getBottomFadingEdgeStrength()));
      drawBottom = bottomFadeStrength * edgeLength > 1.0f;
    }

    if (drawFadingLeft) {
      leftFadeStrength = Math.max(0.0f, Math.min(1.0f, getLeftFadingEdgeStrength()));
      drawLeft = leftFadeStrength * edgeLength > 1.0f;
      rightFadeStrength = Math.max(0.0f, Math.min(1.0f, getRightFadingEdgeStrength()));
      drawRight = rightFadeStrength * edgeLength > 1.0f;
    }

    final int saveCount = canvas.getSaveCount();

    final int fullFlags = Canvas.HAS_ALPHA_LAYER_SAVE_FLAG;

    if (drawTop) {
      // Each layer captures the children drawn in its strip, so the later DST_OUT rectangle erases
      // only those pixels; restoreToCount at the end puts all layers back onto the canvas.
      canvas.saveLayer(0, 0, width, edgeLength + paddingTop, null, fullFlags);
    }

    if (drawBottom) {
      canvas.saveLayer(0, height - edgeLength, width, height, null, fullFlags);
    }

    if (drawLeft) {
      canvas.saveLayer(0, 0, edgeLength + paddingLeft, height, null, fullFlags);
    }

    if (drawRight) {
      canvas.saveLayer(width - edgeLength, 0, width, height, null, fullFlags);
    }

    super.dispatchDraw(canvas);


    if (drawTop) {
      // Scaling stretches the unit gradient to edgeLength times strength, so a weaker strength
      // gives a shorter fade within the same strip.
      gradientMatrix.setScale(1, edgeLength * topFadeStrength);
      gradientMatrix.postTranslate(0, 0);
      fadeShader.setLocalMatrix(gradientMatrix);
      canvas.drawRect(0, 0, width, edgeLength + paddingTop, fadePaint);
    }

    if (drawBottom) {
      gradientMatrix.setScale(1, edgeLength * bottomFadeStrength);
      // Rotating by 180 degrees and then shifting down by height puts the opaque end at the bottom
      // edge, fading upward.
      gradientMatrix.postRotate(180);
      gradientMatrix.postTranslate(0, height);
      fadeShader.setLocalMatrix(gradientMatrix);
      canvas.drawRect(0, height - edgeLength, width, height, fadePaint);
    }

    if (drawLeft) {
      gradientMatrix.setScale(1, edgeLength * leftFadeStrength);
      // Rotating by -90 degrees turns the vertical gradient horizontal, with its opaque end at
      // x=0.
      gradientMatrix.postRotate(-90);
      gradientMatrix.postTranslate(0, 0);
      fadeShader.setLocalMatrix(gradientMatrix);
      canvas.drawRect(0, 0, edgeLength + paddingLeft, height, fadePaint);
    }

    if (drawRight) {
      gradientMatrix.setScale(1, edgeLength * rightFadeStrength);
      // Rotating by 90 degrees points the gradient toward negative x, and the shift by width puts
      // its opaque end at the right edge.
      gradientMatrix.postRotate(90);
      gradientMatrix.postTranslate(width, 0);
      fadeShader.setLocalMatrix(gradientMatrix);
      canvas.drawRect(width - edgeLength, 0, width, height, fadePaint);
    }

    canvas.restoreToCount(saveCount);

  }

  /**
   * Converts the event's raw screen position into this view's coordinates by subtracting the
   * view's on-screen location. It then returns the first child, in child order, whose hit
   * rectangle holds that point, or null. Example: a view at screen y 200 and a raw y of 350 give a
   * local y of 150.
   */
  public final View findChildAt(MotionEvent ev) {
    childRect.setEmpty();
    final int childCount = getChildCount();
    final int[] location = new int[2];
    getLocationOnScreen(location);
    int localX = (int) ev.getRawX() - location[0];
    int localY = (int) ev.getRawY() - location[1];
    View target = null;
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      child.getHitRect(childRect);
      if (childRect.contains(localX, localY)) {
        target = child;
        break;
      }
    }
    return target;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // Returning false for a down on empty space means this view takes none of that gesture.
        if (findChildAt(ev) == null) {
          return false;
        }
    }
    return super.onTouchEvent(ev);
  }

}
