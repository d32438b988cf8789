/*
 * Marker type for a supplier of T that may fail with E.
 */
package app.core;

public interface ThrowingSupplier<T, E extends Exception> {
}
