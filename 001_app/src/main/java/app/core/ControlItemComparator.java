/*
 * Orders control items by their type's index in ControlOrder, then by descending score within a
 * type. This is the order ControlAdapter.setItems sorts by.
 */
package app.core;

import com.brarofen.roshan.business.control.model.ControlItem;

import java.util.Comparator;
import java.util.List;

final class ControlItemComparator implements Comparator<ControlItem> {

  @Override
  public int compare(ControlItem lhs, ControlItem rhs) {
    List<ControlItem.ControlType> order = ControlOrder.getOrder();
    int lhsOrder = order.indexOf(lhs.getControlType());
    int rhsOrder = order.indexOf(rhs.getControlType());
    if (lhsOrder < rhsOrder) {
      return -1;
    } else if (lhsOrder > rhsOrder) {
      return 1;
    } else { // the same
      // The arguments are swapped so that higher scores sort first.
      return Double.compare(rhs.getScore(), lhs.getScore());
    }
  }

}
