package app.core;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Lets the user pinch-zoom and drag the image of an ImageView. The image starts fitted by
 * scaleType, can be enlarged up to MAX_SCALE times and never leaves a gap at an edge it covered.
 * Each change the user makes is reported as the drawable's rectangle in view coordinates.
 */
public class ImageZoomAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

  public interface OnZoomChangedListener {
    void onZoomChanged(RectF displayRect);
  }

  private static final float MAX_SCALE = 3.0f;

  /**
   * How the image is fitted before any zoom. Call update() after changing it.
   */
  public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

  private ImageView imageView;
  private final Matrix baseMatrix = new Matrix();
  private final Matrix zoomMatrix = new Matrix();
  private final Matrix drawMatrix = new Matrix();
  private final RectF displayRect = new RectF();
  private final ScaleGestureDetector scaleDetector;
  private final GestureDetector dragDetector;
  private OnZoomChangedListener zoomListener;

  public ImageZoomAttacher(ImageView imageView) {
    this.imageView = imageView;
    scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleListener());
    dragDetector = new GestureDetector(imageView.getContext(), new DragListener());
    imageView.setScaleType(ImageView.ScaleType.MATRIX);
    imageView.setOnTouchListener(this);
    imageView.addOnLayoutChangeListener(this);
    update();
  }

  /**
   * MATRIX is the attacher's own mode, so it cannot be the fitting.
   */
  public static boolean isScaleTypeSupported(ImageView.ScaleType scaleType) {
    return scaleType != null && scaleType != ImageView.ScaleType.MATRIX;
  }

  public void setOnZoomChangedListener(OnZoomChangedListener listener) {
    this.zoomListener = listener;
  }

  /**
   * Fits the current drawable again by scaleType and drops any zoom.
   */
  public void update() {
    if (imageView == null) {
      return;
    }
    computeBaseMatrix();
    zoomMatrix.reset();
    applyMatrix(false);
  }

  /**
   * Detaches from the view; the attacher does nothing afterwards.
   */
  public void release() {
    if (imageView == null) {
      return;
    }
    imageView.setOnTouchListener(null);
    imageView.removeOnLayoutChangeListener(this);
    zoomListener = null;
    imageView = null;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (imageView == null || imageView.getDrawable() == null) {
      return false;
    }
    scaleDetector.onTouchEvent(event);
    if (!scaleDetector.isInProgress()) {
      dragDetector.onTouchEvent(event);
    }
    return true;
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
      int oldTop, int oldRight, int oldBottom) {
    // A new size needs a new fitting; the zoom is kept relative to it.
    if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
      computeBaseMatrix();
      applyMatrix(false);
    }
  }

  private void computeBaseMatrix() {
    baseMatrix.reset();
    Drawable drawable = imageView.getDrawable();
    float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
      return;
    }
    float width = drawable.getIntrinsicWidth();
    float height = drawable.getIntrinsicHeight();
    if (width <= 0 || height <= 0) {
      return;
    }
    float widthScale = viewWidth / width;
    float heightScale = viewHeight / height;
    float scale;
    switch (scaleType) {
      case CENTER:
        scale = 1.0f;
        break;
      case CENTER_CROP:
        scale = Math.max(widthScale, heightScale);
        break;
      case CENTER_INSIDE:
        scale = Math.min(1.0f, Math.min(widthScale, heightScale));
        break;
      case FIT_XY:
        baseMatrix.setScale(widthScale, heightScale);
        return;
      default:
        scale = Math.min(widthScale, heightScale);
        break;
    }
    baseMatrix.setScale(scale, scale);
    float dx = viewWidth - width * scale;
    float dy = viewHeight - height * scale;
    switch (scaleType) {
      case FIT_START:
        dx = 0;
        dy = 0;
        break;
      case FIT_END:
        break;
      default:
        dx /= 2;
        dy /= 2;
        break;
    }
    baseMatrix.postTranslate(dx, dy);
  }

  private float getZoom() {
    float[] values = new float[9];
    zoomMatrix.getValues(values);
    return values[Matrix.MSCALE_X];
  }

  /**
   * Keeps the image over every edge it covers and centred along an axis it doesn't fill.
   */
  private void keepInBounds() {
    RectF rect = getDisplayRect();
    float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    float dx = 0;
    float dy = 0;
    if (rect.width() <= viewWidth) {
      dx = (viewWidth - rect.width()) / 2 - rect.left;
    } else if (rect.left > 0) {
      dx = -rect.left;
    } else if (rect.right < viewWidth) {
      dx = viewWidth - rect.right;
    }
    if (rect.height() <= viewHeight) {
      dy = (viewHeight - rect.height()) / 2 - rect.top;
    } else if (rect.top > 0) {
      dy = -rect.top;
    } else if (rect.bottom < viewHeight) {
      dy = viewHeight - rect.bottom;
    }
    zoomMatrix.postTranslate(dx, dy);
  }

  private RectF getDisplayRect() {
    drawMatrix.set(baseMatrix);
    drawMatrix.postConcat(zoomMatrix);
    Drawable drawable = imageView.getDrawable();
    if (drawable == null) {
      displayRect.setEmpty();
    } else {
      displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      drawMatrix.mapRect(displayRect);
    }
    return displayRect;
  }

  /**
   * Only the user's gestures are reported; fitting after a load or a resize is not.
   */
  private void applyMatrix(boolean byUser) {
    RectF rect = getDisplayRect();
    imageView.setImageMatrix(drawMatrix);
    if (byUser && zoomListener != null && imageView.getDrawable() != null) {
      zoomListener.onZoomChanged(new RectF(rect));
    }
  }

  private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      if (imageView == null) {
        return false;
      }
      float zoom = getZoom();
      // The factor is clamped so the zoom stays between 1 (the fitting) and MAX_SCALE.
      float factor = Math.max(1.0f / zoom, Math.min(detector.getScaleFactor(), MAX_SCALE / zoom));
      zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
      keepInBounds();
      applyMatrix(true);
      return true;
    }
  }

  private class DragListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      if (imageView == null) {
        return false;
      }
      zoomMatrix.postTranslate(-distanceX, -distanceY);
      keepInBounds();
      applyMatrix(true);
      return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
      // A double tap goes back to the fitting.
      update();
      return true;
    }
  }
}
