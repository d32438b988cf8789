/*
 * HTTP client wrapper configured by HttpParamsFactory with the values 60 000 and 30 000.
 */
package app.core;

public class TimeoutHttpClient extends HttpClientWrapper {
  public TimeoutHttpClient() {
    super(HttpParamsFactory.createParams(60 * 1000, 30 * 1000));
  }
}
