/*
 * Gives touched views press feedback by dimming them to 60% opacity on touch down and restoring
 * full opacity on release or cancel.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.AppConfigActivity;

public class PressAlphaTouchListener implements View.OnTouchListener {

  final AppConfigActivity.ShortcutAdapter adapter;

  public PressAlphaTouchListener(AppConfigActivity.ShortcutAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    switch (motionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN:
        view.setAlpha(0.6F);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        view.setAlpha(1F);
        break;
    }
    // Returning false leaves the event unconsumed, so the view's click handling still runs.
    return false;
  }
}
