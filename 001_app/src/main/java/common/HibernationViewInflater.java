package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Inflates the booster home's layouts with no parent.
 */
public final class HibernationViewInflater {

  private HibernationViewInflater() {
  }

  public static View inflate(Context context, int layoutId) {
    return LayoutInflater.from(context).inflate(layoutId, null);
  }
}
