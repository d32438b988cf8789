/*
 * Contract for running a throwing supplier and returning the value it produces.
 */
package app.core;

public interface RequestExecutor {
  public <T, E extends Exception> T execute(ThrowingSupplier<T, E> supports);
}
