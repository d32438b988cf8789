/*
 * Draws gradient shadows over the top and bottom edges of a canvas. The constructor builds one
 * vertical linear gradient per edge, sized for the full screen. decorate scales both gradients by
 * canvas height over the larger screen dimension, so a smaller canvas gets proportionally shorter
 * shadows.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import com.brarofen.roshan.R;

public class WallpaperShadowDecorator implements CanvasDecorator {
  /**
   * Taken from ScreenUtil.getNavigationBarHeight; it is added to the bottom shadow height and
   * again above the bottom rectangle.
   */
  private final int topInset;
  private final int topShadowHeight;
  private final Shader topShader;
  private final Matrix topMatrix;
  private final Paint topPaint;

  private final int bottomShadowHeight;
  private final Shader bottomShader;
  private final Matrix bottomMatrix;
  private final Paint bottomPaint;
  /**
   * Using the larger of width and height keeps the reference the same in either orientation.
   */
  private final int screenSize;

  public WallpaperShadowDecorator(Context context) {
    // top
    topInset = ScreenUtil.getNavigationBarHeight();
    topShadowHeight = context.getResources().getDimensionPixelSize(R.dimen.wallpaper_top_shadow_height);
    int topShadowBeginColor = context.getResources().getColor(R.color.wallpaper_top_shadow_begin);
    int topShadowEndColor = context.getResources().getColor(R.color.wallpaper_top_shadow_end);
    topPaint = new Paint();
    topMatrix = new Matrix();
    topShader = new LinearGradient(0.0f, 0.0f, 0.0f, topShadowHeight, topShadowBeginColor, topShadowEndColor, Shader.TileMode.CLAMP);
    topPaint.setShader(topShader);
    topPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

    // bottom
    bottomShadowHeight = context.getResources().getDimensionPixelSize(R.dimen.wallpaper_bottom_shadow_height) + topInset;
    int bottomShadowBeginColor = context.getResources().getColor(R.color.wallpaper_bottom_shadow_begin);
    int bottomShadowEndColor = context.getResources().getColor(R.color.wallpaper_bottom_shadow_end);
    bottomPaint = new Paint();
    bottomMatrix = new Matrix();
    bottomShader = new LinearGradient(0.0f, 0.0f, 0.0f, bottomShadowHeight, bottomShadowBeginColor, bottomShadowEndColor, Shader.TileMode.CLAMP);
    bottomPaint.setShader(bottomShader);
    bottomPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

    screenSize = Math.max(context.getResources().getDisplayMetrics().widthPixels,
        context.getResources().getDisplayMetrics().heightPixels);
  }

  @Override
  public void decorate(Canvas canvas) {
    // Example: screen 1920 and canvas height 960 give scale 0.5, so a 200 px top shadow is drawn
    // 100 px tall.
    float scale = (float) canvas.getHeight() / (float) screenSize;
    float scaledTopShadowHeight = scale * topShadowHeight;
    float scaledBottomShadowHeight = scale * bottomShadowHeight;
    float scaledTopInset = scale * topInset;

    // Only Y is scaled, because the gradient is vertical and the rectangle spans the full width.
    topMatrix.setScale(1.0f, scale);
    topShader.setLocalMatrix(topMatrix);
    canvas.drawRect(0.0f, 0.0f, canvas.getWidth(), scaledTopShadowHeight, topPaint);

    bottomMatrix.setScale(1.0f, scale);
    // Rotating about the origin flips the gradient upward, and the translate moves its start to
    // the canvas bottom, so the begin color sits at the bottom edge.
    bottomMatrix.postRotate(180.0f);
    bottomMatrix.postTranslate(0.0f, canvas.getHeight());
    bottomShader.setLocalMatrix(bottomMatrix);
    // The rectangle extends one more scaled inset above the gradient's end, and CLAMP fills that
    // band with the end color.
    canvas.drawRect(0.0f, canvas.getHeight() - scaledBottomShadowHeight - scaledTopInset, canvas.getWidth(), canvas.getHeight(), bottomPaint);
  }
}
