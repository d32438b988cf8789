package app.core;

/**
 * Immutable holder for one ControllerHost.
 */
public class ItemWrapper {
  private final ControllerHost item;

  public ItemWrapper(ControllerHost item) {
    this.item = item;
  }

  public ControllerHost getItem() {
    return item;
  }
}
