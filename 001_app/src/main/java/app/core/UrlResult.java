/*
 * Holds a built URL alongside its normalized form, both fixed once set.
 */
package app.core;

public class UrlResult {
  public final String url;
  public final String normalizedUrl;

  public UrlResult(String url, String normalizedUrl) {
    this.url = url;
    this.normalizedUrl = normalizedUrl;
  }
}
