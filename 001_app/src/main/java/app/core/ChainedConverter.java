/*
 * Composes two converters so that the output of the first feeds the second, giving one converter
 * whose only checked exception is ExecutionException.
 */
package app.core;

import java.util.concurrent.ExecutionException;

public class ChainedConverter<U, V, T> implements Converter<U, T, ExecutionException> {
  private final Converter<U, V, ? extends Exception> firstConverter;
  private final Converter<V, T, ? extends Exception> secondConverter;

  public static <U, V, T> ChainedConverter<U, V, T> chain(Converter<U, V, ? extends Exception> first, Converter<V, T, ? extends Exception> second) {
    return new ChainedConverter<U, V, T>(first, second);
  }

  private ChainedConverter(Converter<U, V, ? extends Exception> first, Converter<V, T, ? extends Exception> second) {
    firstConverter = first;
    secondConverter = second;
  }

  @Override
  public T convert(U input) throws ExecutionException {
    try {
      return secondConverter.convert(firstConverter.convert(input));
    } catch (Exception e) {
      throw new ExecutionException(e);
    }
  }
}
