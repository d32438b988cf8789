package common;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Inflates the onboarding and hibernating views, and shows a view as a window above other apps.
 */
public final class OnboardViewInflater {

  private OnboardViewInflater() {
  }

  public static View inflate(Context context, int layoutId) {
    return LayoutInflater.from(context).inflate(layoutId, null);
  }

  public static View inflateFromParent(ViewGroup parent, int layoutId) {
    return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
  }

  /**
   * Adds view as an overlay window. A focusable window takes key input (the back key); a
   * touchable one takes touches; the window fills width and height when they are -1.
   */
  public static void setup(Context context, View view, boolean focusable, boolean touchable,
      boolean translucent, int gravity, int width, int height) {
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    params.format = translucent ? PixelFormat.TRANSLUCENT : PixelFormat.RGBA_8888;
    if (!focusable) {
      params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }
    if (!touchable) {
      params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }
    params.gravity = gravity;
    params.width = width;
    params.height = height;
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (view.getParent() != null) {
      windowManager.removeView(view);
    }
    windowManager.addView(view, params);
  }

  public static void unbind(Context context, View view) {
    if (view.getParent() != null) {
      ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(view);
    }
  }
}
