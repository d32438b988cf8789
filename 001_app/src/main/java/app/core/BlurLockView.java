/*
 * Lock screen background that layers the unblurred wallpaper (overlayView) over its blurred copy
 * (imageView) and cross-fades them through setBlurriness, with setMask tinting both through a
 * foreground color. Blurs run off the main thread in BlurLoadRunnable and appear through the fade
 * chain that starts in BlurFadeInRunnable. Bus events decide when the wallpaper is blurred again,
 * and onDestroy unregisters in the reverse order of onCreate2.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.brarofen.roshan.application.RoshanApplication;

public class BlurLockView extends LockBlurBase {

  /**
   * BlurLoadRunnable posts the finished blur here because the views must be changed on the UI
   * thread.
   */
  final Handler handler = new Handler(Looper.getMainLooper());
  final FrameLayout container;
  final View overlayView;
  final View imageView;

  private final ColorDrawable maskDrawable;
  private Paint layerPaint;
  private boolean hasLoaded;
  private boolean pendingRefresh;

  public BlurLockView(Context context) {
    super(context);

    container = new FrameLayout(context);
    imageView = new View(context);
    imageView.setVisibility(View.GONE);
    container.addView(imageView);
    overlayView = new View(context);
    // On API levels above 17 the overlay draws through a hardware layer whose paint alpha carries
    // the blend; lower levels fall back to view alpha in setBlurriness.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
      layerPaint = new Paint();
      overlayView.setLayerType(View.LAYER_TYPE_HARDWARE, layerPaint);
    }
    container.addView(overlayView);
    maskDrawable = new ColorDrawable(Color.TRANSPARENT);
    // The foreground drawable draws over both children, so setMask tints the whole background.
    container.setForeground(maskDrawable);
  }

  @Override
  public View getView() {
    return container;
  }

  @Override
  public boolean handleKey(int keycode) {
    return false;
  }

  @Override
  public void setMask(int mask) {
    maskDrawable.setColor(mask);
  }

  public void setSaturation(int saturation) {
  }

  @Override
  public void setBlurriness(int blurriness) {
    // The ends of the 0..255 range hide the view that would contribute nothing: at 255 only the
    // blurred image shows, at 0 only the overlay.
    if (blurriness == 255) {
      overlayView.setVisibility(View.GONE);
      imageView.setVisibility(View.VISIBLE);
    } else if (blurriness == 0) {
      overlayView.setVisibility(View.VISIBLE);
      imageView.setVisibility(View.GONE);
    } else {
      overlayView.setVisibility(View.VISIBLE);
      imageView.setVisibility(View.VISIBLE);
    }

    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
      // Example: blurriness 64 gives layer alpha 191, or view alpha about 0.75 on lower levels, so
      // the sharp overlay still dominates.
      layerPaint.setAlpha(0xff - blurriness);
      overlayView.setLayerPaint(layerPaint);
    } else {
      overlayView.setAlpha(1.0f - blurriness / 255.0f);
    }
  }

  @Override
  public void onCreate2() {
    super.onCreate2();
    final WallpaperPresenter wallpaperPresenter = app.getModule(WallpaperPresenter.class);
    final Bitmap wallpaper = wallpaperPresenter.getShownBitmap();
    // With no wallpaper available yet, nothing is shown here and reload is called
    // instead.
    if (wallpaper != null) {
      showBlurredBitmap(wallpaper);
    } else {
      wallpaperPresenter.reload();
    }
    app.getEventSink().onAdded(this);
    app.getEventBus().onAdded(this);
  }

  @Override
  public void onDestroy() {
    app.getEventBus().onRemoved(this);
    app.getEventSink().onRemoved(this);
    super.onDestroy();
  }

  private void showBlurredBitmap(Bitmap src) {
    if (src != null) {
      // A null bitmap is ignored; otherwise the blur is handed to the process task executor's
      // executeSerial under this class's simple name.
      RoshanApplication.getProcessConfig().getTaskExecutor()
          .executeSerial(new BlurLoadRunnable(this, src), getClass().getSimpleName());
    }
  }

  public void onEventMainThread(IntObjectPair event) {
    switch (event.key) {
      case 6:
        // Only the first key-6 event blurs at once; later ones set pendingRefresh so the new blur
        // waits for a key-0 IntObjectTuple event.
        if (!hasLoaded) {
          // display it directly
          showBlurredBitmap(
              RoshanApplication.getProcessConfig().getModule(WallpaperPresenter.class).getShownBitmap());
          pendingRefresh = false;
          hasLoaded = true;
        } else {
          // refresh on a later event
          pendingRefresh = true;
        }
        break;
    }
  }

  public void onEventMainThread(IntObjectTuple event) {
   switch(event.key){
     case 0:
       // The flag is cleared after use, so each key-6 request triggers at most one deferred
       // refresh.
       if (pendingRefresh) {
         showBlurredBitmap(
             RoshanApplication.getProcessConfig().getModule(WallpaperPresenter.class).getShownBitmap());
         pendingRefresh = false;
       }
       break;
   }
  }
}
