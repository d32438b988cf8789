/*
 * Immutable description of what to run on unlock: a type tag plus an optional key, value and
 * Runnable, built only through the three factory methods.
 */
package app.core;

public final class UnlockAction {

  public final int type;
  public final String key;
  public final String value;
  public final Runnable action;

  private UnlockAction(int type, String key, String value, Runnable r) {
    this.type = type;
    this.key = key;
    this.value = value;
    this.action = r;
  }

  private UnlockAction(int type, Runnable r) {
    this(type, null, null, r);
  }

  private UnlockAction(int type) {
    this(type, null);
  }

  public static UnlockAction empty() {
    return new UnlockAction(Type.EMPTY);
  }

  public static UnlockAction ofRunnable(Runnable r) {
    return new UnlockAction(Type.RUNNABLE, r);
  }

  public static UnlockAction ofKeyed(String key, String value, Runnable r) {
    return new UnlockAction(Type.KEYED_ONLY_ONCE, key, value, r);
  }

  /**
   * EMPTY carries no runnable, RUNNABLE carries only a runnable, and KEYED_ONLY_ONCE adds the key
   * and value passed to ofKeyed.
   */
  interface Type {

    int EMPTY = 0;
    int RUNNABLE = 1;
    int KEYED_ONLY_ONCE = 2;
  }
}
