/*
 * Factory that returns a new ModelAdapter on each create call.
 */
package app.core;

public class ListAdapterCreatorProvider {
  public ModelAdapter create() {
    return new ModelAdapter();
  }
}
