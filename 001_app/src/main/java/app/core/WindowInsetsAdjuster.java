/*
 * Insets listener that passes the top system-window inset to AppCompatDelegateImplV7.ˎ. Only when
 * the returned value differs does it build new insets with that top and the other three sides
 * unchanged, and the insets then go to ViewCompat's default handling.
 */
package app.core;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.support.v7.app.AppCompatDelegateImplV7;
import android.view.View;

public class WindowInsetsAdjuster implements OnApplyWindowInsetsListener {

  final AppCompatDelegateImplV7 delegate;

  public WindowInsetsAdjuster(AppCompatDelegateImplV7 delegate) {
    this.delegate = delegate;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    int top = insets.getSystemWindowInsetTop();
    int newTop = AppCompatDelegateImplV7.ˎ(delegate, top);
    if (newTop != top) {
      insets = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(),
          newTop, insets.getSystemWindowInsetRight(),
          insets.getSystemWindowInsetBottom());
    }
    return ViewCompat.onApplyWindowInsets(view, insets);
  }
}
