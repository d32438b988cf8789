package app.core;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.brarofen.roshan.base.helper.DeviceCompat;

/**
 * One-key lock: a thin transparent strip on the right screen edge, kept over other apps while
 * started. A slide from the strip towards the screen centre asks the companion device-admin app
 * to lock the screen.
 */
public class SlideGestureOverlay implements Startable {

  private static final String ACTION_LOCK = "roshan.action.LOCK";

  private final Context context;
  private final WindowManager windowManager;
  private final View stripView;
  private boolean shown;

  public SlideGestureOverlay(Context context) {
    this.context = context.getApplicationContext();
    windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    stripView = new View(this.context);
    final GestureDetector detector = new GestureDetector(this.context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDown(MotionEvent e) {
        return true;
      }

      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only a mostly horizontal slide to the left counts.
        if (velocityX < 0 && Math.abs(velocityX) > Math.abs(velocityY)) {
          TalbeVanInstaller.startLockService(SlideGestureOverlay.this.context, ACTION_LOCK);
          return true;
        }
        return false;
      }
    });
    stripView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
      }
    });
  }

  /**
   * Without the overlay permission nothing is shown; a later start tries again.
   */
  @Override
  public void start() {
    if (shown || !DeviceCompat.canDrawOverlays()) {
      return;
    }
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    lp.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    lp.format = PixelFormat.TRANSLUCENT;
    lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    lp.width = (int) (12 * context.getResources().getDisplayMetrics().density);
    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    windowManager.addView(stripView, lp);
    shown = true;
  }

  @Override
  public void stop() {
    if (!shown) {
      return;
    }
    windowManager.removeView(stripView);
    shown = false;
  }
}
