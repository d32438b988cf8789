/*
 * Exposes an integer rank that OrderComparator uses to sort implementers ascending.
 */
package app.core;

public interface Ordered {

  int getOrder();
}
