/*
 * Generic one-step transformation from U to V that may throw checked exception E.
 */
package app.core;

public interface Converter<U, V, E extends Exception> {
  V convert(U input) throws E;
}
