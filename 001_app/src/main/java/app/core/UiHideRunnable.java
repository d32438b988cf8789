/*
 * Applies immersive fullscreen flags to the root layout, hiding the status bar while the layout
 * stays full screen; LockScreenLayout posts this two seconds after the bar reappears.
 */
package app.core;

import android.view.View;

class UiHideRunnable implements Runnable {

  final LockScreenLayout layout;

  UiHideRunnable(LockScreenLayout layout) {
    this.layout = layout;
  }

  @Override
  public void run() {
    int sysUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
            | View.SYSTEM_UI_FLAG_IMMERSIVE;
    layout.rootLayout.setSystemUiVisibility(sysUiVisibility);
  }
}
