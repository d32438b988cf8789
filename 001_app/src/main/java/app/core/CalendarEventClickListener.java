/*
 * Handles a click on one calendar event. It posts the intent built when the row was bound to the
 * host's lock callbacks, then logs an open of the list item.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;

class CalendarEventClickListener extends ClickListener {

  final CalendarItemBinder owner;
  /**
   * Built once per bind by CalendarItemBinder, so it carries that row's event id, begin time and
   * end time.
   */
  final Intent intent;

  CalendarEventClickListener(CalendarItemBinder owner, Intent intent) {
    this.owner = owner;
    this.intent = intent;
  }

  @Override
  public boolean shouldHandleClick(View view) {
    ActivityHost controller = (ActivityHost) owner.getData();
    controller.getLockCallbacks().postRunnable(new IntentRunnable(intent));
    logClickEvent(
        view,
        Logger.Module.LOCKSCREEN, ViewLogPackage.Element.LIST_ITEM, ViewLogPackage.Action.OPEN, "item", 0L);

    return true;
  }

}
