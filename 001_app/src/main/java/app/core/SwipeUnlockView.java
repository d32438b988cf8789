/*
 * GuardContainer for the FramePager that always reports itself as not swipeable.
 */
package app.core;

import android.content.Context;

class SwipeUnlockView extends GuardContainer {

  final FramePager owner;

  SwipeUnlockView(FramePager owner, Context context, LockScreenHost host) {
    super(context, host);
    this.owner = owner;
  }

  @Override
  public boolean isSwipeable() {
    return false;
  }
}
