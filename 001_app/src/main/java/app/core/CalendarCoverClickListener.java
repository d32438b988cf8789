/*
 * Handles a click on the calendar cover. It opens the calendar at the current time through the
 * lock callbacks of the owning binder's host, then logs an open of the calendar list item.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;

class CalendarCoverClickListener extends ClickListener {

  final CalendarItemBinder owner;

  CalendarCoverClickListener(CalendarItemBinder owner) {
    this.owner = owner;
  }

  @Override
  public boolean shouldHandleClick(View view) {
    ActivityHost controller = (ActivityHost) owner.getData();
    // The time is read when the click happens, not when the row is bound, so the calendar opens at
    // the moment of the click.
    Intent intent = CalendarIntents.createTimeIntent(System.currentTimeMillis());
    controller.getLockCallbacks().postRunnable(new IntentRunnable(intent));
    logClickEvent(
        view,
        Logger.Module.LOCKSCREEN, ViewLogPackage.Element.LIST_ITEM, ViewLogPackage.Action.OPEN, "calendar", 0L);

    return true;
  }

}
