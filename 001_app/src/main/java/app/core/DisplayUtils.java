package app.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Density conversion and screen size, read from the given context's display metrics.
 */
public class DisplayUtils {

  public static float dpToPx(Context context, float dp) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics());
  }

  public static int getScreenWidth(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return metrics.widthPixels;
  }

  public static int getScreenHeight(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return metrics.heightPixels;
  }
}
