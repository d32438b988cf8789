/*
 * Handles a tap on one scene notification action button. It posts a PendingIntentRunnable for the
 * action's intent through the holder's item, then logs a lockscreen button click named by the
 * action's icon name.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.ipc.RSNotificationModel;

class SceneActionClickListener extends ClickListener {
  final SceneNotificationViewHolder holder;
  final RSNotificationModel.Action action;

  SceneActionClickListener(SceneNotificationViewHolder holder, RSNotificationModel.Action action) {
    this.holder = holder;
    this.action = action;
  }

  @Override
  public boolean shouldHandleClick(View view) {
    holder.itemWrapper.getItem().postRunnable(new PendingIntentRunnable(action.intent));
    logClickEvent(view, Logger.Module.LOCKSCREEN, ViewLogPackage.Element.BUTTON, ViewLogPackage.Action.OPEN, action.iconName, null);
    // True marks the click as handled.
    return true;
  }
}
