/*
 * Relays each system UI visibility change to the event bus as a key-21 IntObjectTuple, then lets
 * the layout decide whether to schedule hiding again.
 */
package app.core;

import android.view.View;

class LockScreenUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

  final LockScreenLayout layout;

  LockScreenUiVisibilityListener(LockScreenLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onSystemUiVisibilityChange(int visibility) {
    layout.app.getEventBus().postEvent(
        new IntObjectTuple(21,
            visibility));
    layout.onUiVisibilityChanged(visibility);
  }
}
