package app.core;

/**
 * The page a view shows, as ViewInspector keeps it on the view: the page URL without its query.
 */
public class ViewDescriptor {
  public final String url;

  public ViewDescriptor(String url) {
    this.url = url;
  }
}
