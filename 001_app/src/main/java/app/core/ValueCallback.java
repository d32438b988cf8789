package app.core;

/**
 * Receives values one at a time; the buses use it as their posting side.
 */
public interface ValueCallback<T> {

  void onValue(T value);
}
