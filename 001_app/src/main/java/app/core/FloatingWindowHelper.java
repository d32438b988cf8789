package app.core;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class FloatingWindowHelper {

    public static void showView(Context context, View view, int width, int height) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        // TYPE_TOAST lets the view show over other apps. NOT_FOCUSABLE leaves key input with the
        // window behind, and NOT_TOUCH_MODAL lets touches outside the view pass through.
        p.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_TOAST;
        p.format = PixelFormat.TRANSLUCENT;
        p.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        p.gravity = Gravity.CENTER;
        p.width = width;
        p.height = height;
        // WindowManager rejects adding a view that is already attached, so the view is removed
        // first. Re-adding also applies the new size.
        if (view.getParent() != null) {
            windowManager.removeView(view);
        }
        windowManager.addView(view, p);
    }

    public static void hideView(Context context, View view) {
        // Removing a view that is not attached would throw, so hiding an already hidden view does
        // nothing.
        if (view.getParent() != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(view);
        }

    }
}
