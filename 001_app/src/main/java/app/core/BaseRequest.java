/*
 * Pairs a request object with a converter that turns an HTTP response into a result of type T,
 * with failures reported as ExecutionException.
 */
package app.core;

import java.util.concurrent.ExecutionException;

import org.apache.http.HttpResponse;

public class BaseRequest<U extends Request, T> implements ThrowingSupplier<T, ExecutionException> {
  private final U request;
  private final Converter<HttpResponse, T, ExecutionException> converter;

  public BaseRequest(U request, Converter<HttpResponse, T, ExecutionException> converter) {
    this.request = request;
    this.converter = converter;
  }

  public U getRequest() {
    return request;
  }
}
