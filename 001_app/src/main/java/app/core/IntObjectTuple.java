package app.core;

/**
 * Event of the host bus (ModuleHost.getEventBus()): system broadcasts turned into keys (screen on 0,
 * off 1, locale 6, call idle 7 / ring 8 / offhook 9, home 10, recents 11, power menu 12, time 18,
 * date 19, tick 20) and the keyguard state under key 14. Subscribers receive it in
 * onEvent/onEventMainThread(IntObjectTuple).
 */
public final class IntObjectTuple {

  public final int key;
  public final Object value;

  public IntObjectTuple(int key, Object value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public String toString() {
    return "IntObjectTuple{key=" + key + ", value=" + value + "}";
  }
}
