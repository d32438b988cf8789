package app.core;

/**
 * Event of the keyguard IPC bus and of the scene buses: an int key that says what happened and an
 * optional value that goes with it. Subscribers receive it in onEvent/onEventMainThread(BusEvent).
 */
public class BusEvent {

  public final int key;
  public final Object value;

  public BusEvent(int key, Object value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public String toString() {
    return "BusEvent{key=" + key + ", value=" + value + "}";
  }
}
