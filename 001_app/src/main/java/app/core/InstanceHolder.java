/*
 * Static slot for one SharedInstance: null until setInstance runs, then replaced by each later
 * call.
 */
package app.core;

public class InstanceHolder {
  public static void setInstance(SharedInstance instance) {
    InstanceHolder.instance = instance;
  }
  public static SharedInstance getInstance() {
    return instance;
  }
  private static SharedInstance instance;
}
