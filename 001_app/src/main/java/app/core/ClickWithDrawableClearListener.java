/*
 * Wraps another click listener. On the first click it runs that listener, clears the text view's
 * compound drawables and stores false under the given key. It then puts the wrapped listener back
 * on the view.
 */
package app.core;

import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.widget.TextView;

import com.brarofen.roshan.application.RoshanApplication;

public final class ClickWithDrawableClearListener implements View.OnClickListener {
  final View.OnClickListener original;
  final TextView drawableView;
  final String key;

  public ClickWithDrawableClearListener(View.OnClickListener original, TextView drawableView,
      String key) {
    this.original = original;
    this.drawableView = drawableView;
    this.key = key;
  }

  @Override
  public void onClick(View v) {
    // The wrapped action runs first, so this click behaves like any later one.
    original.onClick(v);
    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableView,
        0, 0, 0, 0);
    RoshanApplication.getEnvironment().putBoolean(key, false);
    // Swapping the original listener back in makes the clearing a one-time step. Later clicks go
    // straight to the wrapped listener.
    v.setOnClickListener(original);
  }
}
