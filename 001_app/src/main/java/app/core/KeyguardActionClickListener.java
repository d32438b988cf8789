/*
 * Handles a tap on one keyguard action button. It posts the action's intent as a
 * PendingIntentRunnable through the holder's item, then logs the click under the action's icon
 * name.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.ipc.RSNotificationModel;

class KeyguardActionClickListener extends ClickListener {
  final KeyguardMessageViewHolder holder;
  final RSNotificationModel.Action action;

  KeyguardActionClickListener(KeyguardMessageViewHolder holder, RSNotificationModel.Action action) {
    this.holder = holder;
    this.action = action;
  }

  @Override
  public boolean shouldHandleClick(View view) {
    holder.itemWrapper.getItem().postRunnable(new PendingIntentRunnable(action.intent));
    logClickEvent(view, Logger.Module.LOCKSCREEN, ViewLogPackage.Element.BUTTON, ViewLogPackage.Action.OPEN, action.iconName, null);
    // Returning true marks the click as handled.
    return true;
  }
}
