package app.core;

import android.content.Context;

/**
 * A layer of the lock screen that can post through its {@link LockCallbacks} and drive the
 * background {@link BlurMaskTarget}.
 */
public abstract class LockLayer extends LockPage {

  protected final LockCallbacks callbacks;
  /**
   * The target this layer drives; in LockScreenLayout it is the background page.
   */
  protected final BlurMaskTarget blurView;

  public LockLayer(Context context, LockCallbacks callbacks, BlurMaskTarget blurView) {
    super(context);
    this.callbacks = callbacks;
    this.blurView = blurView;
  }

}
