/*
 * Concrete lock screen pairing a BlurLockView background with a FramePager foreground; the base
 * constructor calls both factories and passes the background to the pager as its BlurMaskTarget.
 */
package app.core;

import android.content.Context;

public final class DefaultLockScreen extends LockScreenLayout {

  public DefaultLockScreen(Context context, LockCallbacks callbacks) {
    super(context, callbacks);
  }

  @Override
  protected LockBlurBase createBackground(Context context) {
    return new BlurLockView(context);
  }

  @Override
  protected LockLayer createForeground(Context context, LockCallbacks callbacks,
      BlurMaskTarget blurView) {
    return new FramePager(context, callbacks, blurView);
  }
}
