/*
 * Holds an enabled flag, initially false, and a count starting at zero.
 */
package app.core;

public class StateHolder {
  private boolean enabled = false;
  private int count = 0;
  
}
