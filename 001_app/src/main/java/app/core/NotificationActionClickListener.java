/*
 * Click handler for one card action button: a click hands an ActionClickTask to postRunnable on
 * the holder's LockScreenHost, so perform() runs only when that posted task runs.
 */
package app.core;

import android.view.View;

class NotificationActionClickListener implements View.OnClickListener {
  final NotificationItemViewHolder holder;
  final CardAction action;

  NotificationActionClickListener(NotificationItemViewHolder holder, CardAction action) {
    this.holder = holder;
    this.action = action;
  }

  public void onClick(View v) {
    this.holder.itemWrapper.getItem().postRunnable(new ActionClickTask(this));
  }
}
