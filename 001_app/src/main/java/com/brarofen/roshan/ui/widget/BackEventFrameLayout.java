/*
 * A frame layout that reacts to the back key. On each key-down of KEYCODE_BACK it hands a new
 * BackPressedEvent to qe.ˊ().ˎ. It then passes the event on to the normal FrameLayout dispatch, so
 * children and default handling still receive the key.
 */
package com.brarofen.roshan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import o.qe;
import shared.BackPressedEvent;

public class BackEventFrameLayout extends FrameLayout {
  public BackEventFrameLayout(Context context) {
    super(context);
  }

  public BackEventFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BackEventFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    // Only ACTION_DOWN matches, so one press and release gives one event. A held key repeats
    // ACTION_DOWN and can give more.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      qe.ˊ().ˎ(new BackPressedEvent());
    }
    return super.dispatchKeyEvent(event);
  }
}
