package app.core;

/**
 * Base of the managers a ModuleHost runs as modules: a ServiceModule that dispatches its results
 * as IntObjectPair events to the host's event sink.
 */
public abstract class BaseManager extends ServiceModule {

  public BaseManager(AppHost host, ValueCallback<IntObjectPair> bus) {
    super(host, bus);
  }
}
