package app.core;

/**
 * Registration side of a bus: onAdded subscribes an object, onRemoved unsubscribes it.
 */
public interface ChangeListener {

  void onAdded(Object value);

  void onRemoved(Object value);
}
