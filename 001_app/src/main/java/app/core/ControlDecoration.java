/*
 * Draws a divider below every list item. Between two consecutive calendar items it is a thin
 * colored line; everywhere else it is a transparent gap sized by the list margin. Layout positions
 * are shifted by the adapter's header count to index the item list.
 */
package app.core;

import android.graphics.drawable.Drawable;

import com.brarofen.ripple_framework.adapter.decoration.BaseItemDecoration;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.control.model.ControlItem;

public class ControlDecoration extends BaseItemDecoration {

  private HeaderFooterAdapter<ControlItem> adapter;

  public ControlDecoration(HeaderFooterAdapter<ControlItem> adapter) {
    this.adapter = adapter;
  }

  @Override
  protected boolean shouldDrawDivider(int viewType, int position) {
    return true;
  }

  @Override
  protected Drawable getDividerDrawable(int viewType, int position) {
    if (isBetweenCalendarItems(position))
      return RoshanApplication.getInstance().getResources().getDrawable(R.color.white_10_transparency);
    else
      return RoshanApplication.getInstance().getResources().getDrawable(R.color.transparent);
  }

  @Override
  protected int getDividerSize(int viewType, int position) {
    if (isBetweenCalendarItems(position))
      return RoshanApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.control_calendar_divider_height);
    else
      return RoshanApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.control_list_item_margin);
  }

  @Override
  protected Direction getDividerDirection(int viewType, int position) {
    return Direction.BOTTOM;
  }

  private int toAdapterPosition(int layoutPosition) {
    return layoutPosition - adapter.getHeaderCount();
  }

  /**
   * Compares the item at this position with the next one. Header positions, which become negative,
   * and the last item return false. With one header, layout position 3 checks items 2 and 3.
   */
  private boolean isBetweenCalendarItems(int layoutPosition) {
    int position = toAdapterPosition(layoutPosition);
    if (position < 0 || position >= adapter.getItems().size() - 1) {
      return false;
    }
    return adapter.getItems().get(position).getControlType() == ControlItem.ControlType.CALENDAR
        && adapter.getItems().get(position + 1).getControlType() == ControlItem.ControlType.CALENDAR;
  }
}
