/*
 * Fills a calendar row's title and subtitle. The cover is shown, with extra top padding on the
 * content, only on the first calendar item in the host's list, so the calendar group carries a
 * single cover.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.roshan.R;
import com.brarofen.roshan.business.control.model.ControlItem;

public class CalendarTextHolder extends ViewBinder {

  @Override
  protected void onBind(Object data) {
    CalendarControlItem controlItem = (CalendarControlItem) data;
    CalendarEvent event = controlItem.event;
    // Both branches set visibility and padding because a view may be bound again to other data. A
    // view last bound as the first item would otherwise keep its cover and padding.
    if (isFirstCalendarItem(controlItem)) {
      getViewHelper().find(R.id.cover).setVisibility(View.VISIBLE);
      getViewHelper().find(R.id.content_layout).getCurrentView().setPadding(0, getContext().getResources().getInteger(R.integer.calendar_item_margin_top), 0, 0);
    } else {
      getViewHelper().find(R.id.cover).setVisibility(View.GONE);
      getViewHelper().find(R.id.content_layout).getCurrentView().setPadding(0, 0, 0, 0);
    }

    CharSequence title = event.title;
    CharSequence subtitle = event.subtitle;

    // Null or empty text becomes an empty string; any other text is trimmed.
    getViewHelper().find(R.id.title).setText(TextUtils.isEmpty(title) ? "" : title.toString().trim());
    getViewHelper().find(R.id.subtitle).setText(TextUtils.isEmpty(subtitle) ? "" : subtitle.toString().trim());
  }

  /**
   * Takes the first CalendarControlItem in the host's list and compares it to this one with
   * equals. With no calendar item in the list, the result is false.
   */
  private boolean isFirstCalendarItem(CalendarControlItem controlItem) {
    ActivityHost controller = (ActivityHost) getData();
    CalendarControlItem firstCalendarItem = null;
    for (ControlItem item : controller.getItems()) {
      if (item instanceof CalendarControlItem) {
        firstCalendarItem = (CalendarControlItem) item;
        break;
      }
    }

    return controlItem.equals(firstCalendarItem);
  }
}
