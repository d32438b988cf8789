/*
 * Dims a pressed app icon to 60% opacity on ACTION_DOWN (0) and restores full opacity on ACTION_UP
 * (1) or ACTION_CANCEL (3).
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchListener
  implements View.OnTouchListener
{
  final AppPickerAdapter owner;

  ItemTouchListener(AppPickerAdapter adapter)
  {
    this.owner = adapter;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    switch (event.getAction())
    {
    case 0:
      v.setAlpha(0.6F);
      break;
    case 1:
    case 3:
      v.setAlpha(1.0F);
      break;
    default:
      break;
    }
    // Returns false so the touch is not consumed and the view's click listener still fires.
    return false;
  }
}
