package app.core;

/**
 * Something that runs between start and stop and can be started again after a stop.
 */
public interface Startable {

  void start();

  void stop();
}
