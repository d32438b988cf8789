package app.core;

import android.view.View;

/**
 * Implemented by a screen (the view's context) that logs its card shows itself instead of through
 * ViewInspector.
 */
public interface CardShowCallback {
  void onLogCardShow(View view);
}
