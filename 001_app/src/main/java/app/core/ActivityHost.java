package app.core;

import com.brarofen.roshan.business.control.model.ControlItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What the side-page cards reach through their presenter tag: the lock callbacks that open
 * something behind the lock screen, and the current card list, which ControlAdapter keeps in
 * step on every change.
 */
public class ActivityHost {

  private final LockCallbacks lockCallbacks;
  private List<ControlItem> items = new ArrayList<ControlItem>();

  public ActivityHost(LockCallbacks lockCallbacks) {
    this.lockCallbacks = lockCallbacks;
  }

  public LockCallbacks getLockCallbacks() {
    return lockCallbacks;
  }

  public void setItems(List<ControlItem> items) {
    this.items = items;
  }

  public List<ControlItem> getItems() {
    return items;
  }
}
