/*
 * Lock page that also accepts blur and mask values, serving as background.
 */
package app.core;

import android.content.Context;

public abstract class LockBlurBase extends LockPage implements BlurMaskTarget {

  public LockBlurBase(Context context) {
    super(context);
  }
}
