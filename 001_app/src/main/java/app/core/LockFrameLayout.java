/*
 * Root frame layout of a LockScreenLayout; pressing back posts an IntObjectTuple with key 13 on
 * the app event bus, and the key then still goes through normal FrameLayout handling.
 */
package app.core;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

class LockFrameLayout extends FrameLayout {

  final LockScreenLayout owner;

  LockFrameLayout(LockScreenLayout layout, Context context) {
    super(context);
    this.owner = layout;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          owner.app.getEventBus().postEvent(new IntObjectTuple(13, null));
        }
    }
    return super.onKeyDown(keyCode, event);
  }
}
