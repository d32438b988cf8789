package app.core;

import android.view.View;

/**
 * View helpers.
 */
public final class ViewUtil {

  private ViewUtil() {
  }

  /**
   * Sets the view's alpha; a null view is ignored.
   */
  public static void setViewAlpha(View view, float alpha) {
    if (view != null) {
      view.setAlpha(alpha);
    }
  }
}
