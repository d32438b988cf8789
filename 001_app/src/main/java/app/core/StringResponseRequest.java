/*
 * Request whose HTTP response is read as a String and then parsed into T through one chained
 * converter.
 */
package app.core;

public class StringResponseRequest<U extends Request, T> extends BaseRequest<U, T> {
  private final Converter<String, T, ? extends Exception> parser;

  public StringResponseRequest(U request, Converter<String, T, ? extends Exception> parser) {
    super(request, ChainedConverter.chain(new HttpResponseStringConverter(), parser));
    this.parser = parser;
  }
}
