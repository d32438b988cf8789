package app.core;

/**
 * Event that ServiceModules dispatch to the UI through ModuleHost.getEventSink(): an int key that
 * says what changed and the value that goes with it. Subscribers receive it in
 * onEvent/onEventMainThread(IntObjectPair).
 */
public final class IntObjectPair {

  public final int key;
  public final Object value;

  public IntObjectPair(int key, Object value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public String toString() {
    return "IntObjectPair{key=" + key + ", value=" + value + "}";
  }
}
