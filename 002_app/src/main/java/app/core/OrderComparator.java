/*
 * Sorts Ordered items ascending by getOrder(); orders 3 and 5 give 3 - 5 = -2.
 */
package app.core;

import java.util.Comparator;

final class OrderComparator implements Comparator<Ordered> {
  @Override public final int compare(Ordered ordered0, Ordered ordered1) {
    return ordered0.getOrder() - ordered1.getOrder();
  }
}
