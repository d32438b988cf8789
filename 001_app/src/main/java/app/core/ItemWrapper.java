package app.core;

/**
 * Immutable holder for one LockScreenHost.
 */
public class ItemWrapper {
  private final LockScreenHost item;

  public ItemWrapper(LockScreenHost item) {
    this.item = item;
  }

  public LockScreenHost getItem() {
    return item;
  }
}
