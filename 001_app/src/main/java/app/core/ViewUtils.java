package app.core;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Inflating and view-tree helpers.
 */
public final class ViewUtils {

  private ViewUtils() {
  }

  /**
   * Inflates layoutId with parent's layout params, without adding it to parent.
   */
  public static View inflate(ViewGroup parent, int layoutId) {
    return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
  }

  /**
   * The parent of view when it is a view, else null.
   */
  public static View findParentView(View view) {
    ViewParent parent = view.getParent();
    return parent instanceof View ? (View) parent : null;
  }

  public static void setBackground(View view, Drawable background) {
    view.setBackground(background);
  }
}
