/*
 * Keeps the ordered list of control items and builds one holder per item type. Items are ordered
 * first by their type's position in ControlOrder, then by descending score. setItems sorts a whole
 * list, while addItem, removeItem, removeItemsOfType and addItems edit the live list in place.
 * Each edit ends in updateState, which shows the hint section only when no item's type removes it.
 * It then passes the list to the controller that createItemHolder hands to each holder it builds,
 * and refreshes the view.
 */
package app.core;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.brarofen.roshan.R;
import com.brarofen.roshan.business.control.model.ControlItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ControlAdapter extends HeaderFooterAdapter<ControlItem> {
  private static final Comparator<ControlItem> COMPARATOR = new ControlItemComparator();

  private ActivityHost controller;
  /**
   * Created visible in the constructor; updateState toggles it afterwards.
   */
  private final HeaderFooterAdapter.HolderFactory hintSection = new HintSection(this, true);

  public ControlAdapter(LockCallbacks lockCallbacks) {
    controller = new ActivityHost(lockCallbacks);
    add(hintSection);
  }

  @Override
  protected Presenter createItemHolder(ViewGroup parent, int viewType) {
    // The view type is the ordinal returned by getItemTypeAt, so it maps back to the same type. A
    // type not listed below yields no holder.
    ControlItem.ControlType type = ControlItem.ControlType.values()[viewType];
    switch (type) {
      case SCENE:
        return CardBinderFactory.createSubTitleCard((ViewGroup) ViewInflater.inflate(parent, R.layout.keyguard_control_scene_item), controller);
      case WEATHER:
        return CardBinderFactory.createGalleryCard((ViewGroup) ViewInflater.inflate(parent, R.layout.keyguard_control_weather_item), controller);
      case SETTINGS:
        return new Presenter((ViewGroup) ViewInflater.inflate(parent, R.layout.keyguard_control_settings_item), controller).add(new ShortcutsBinder());
      case CALENDAR:
        return CardBinderFactory.createDetailCard((ViewGroup) ViewInflater.inflate(parent, R.layout.keyguard_control_calendar_item), controller);
      default:
        return null;
    }
  }

  @Override
  protected int getItemTypeAt(int position) {
    return itemAt(position).getControlType().ordinal();
  }

  private ControlItem itemAt(int position) {
    return items == null ? null
        : position < 0 || position >= items.size() ? null : items.get(position);
  }

  @Override
  public boolean setItems(List<ControlItem> values) {
    // Sorts the caller's list in place before handing it on.
    Collections.sort(values, COMPARATOR);
    return super.setItems(values);
  }

  public void addItem(ControlItem item) {
    // Removes the first existing item with the same title so the new item takes its place;
    // calendar items are keyed by event id.
    for (int i = 0; i < items.size(); i++) {
      if (TextUtils.equals(items.get(i).getTitle(), item.getTitle())) {
        items.remove(i);
        break;
      }
    }

    List<ControlItem.ControlType> order = ControlOrder.getOrder();
    int newOrder = order.indexOf(item.getControlType());
    int index = 0;

    // Walks past earlier types and stops before a later type. Within the same type, it moves past
    // items whose score is not lower. Example with same-type scores 9, 5, 5, 2 and a new score of
    // 5: the index passes 9, 5 and 5, and the item lands before 2.
    while (index < items.size()) {
      int oldOrder = order.indexOf(items.get(index).getControlType());
      if (oldOrder > newOrder)
        break;// insert before the later types

      if (oldOrder == newOrder) { // same type
        // insert after the items whose score is not lower
        while (index < items.size()
            && items.get(index).getControlType() == item.getControlType()
            && !(items.get(index).getScore() < item.getScore()))
          index++;

        break;
      }
      // keep slide
      index++;
    }

    // The index equals items.size() when every existing item sorts before the new one, which
    // appends it.
    items.add(index, item);
    updateState();
  }

  public void removeItem(String title) {
    if (TextUtils.isEmpty(title))
      return;

    for (int i = 0; i < items.size(); i++) {
      // Only the first item with this title is removed; an empty or null title does nothing.
      if (title.equals(items.get(i).getTitle())) {
        items.remove(i);
        updateState();
        return;
      }
    }
  }

  public void removeItemsOfType(ControlItem.ControlType type) {
    boolean removed = false;
    for (Iterator<ControlItem> iterator = items.iterator(); iterator.hasNext();) {
      ControlItem item = iterator.next();
      if (item.getControlType() == type) {
        iterator.remove();
        removed = true;
      }
    }

    if (removed) {
      updateState();
    }
  }

  public void addItems(List<ControlItem> newItems) {
    // Every new item is treated as having the type of the first one. All existing items of that
    // type are dropped, and the new list goes in as one block, in the caller's order and not
    // re-sorted by score.
    if (newItems.isEmpty())
      return;

    ControlItem.ControlType type = newItems.get(0).getControlType();
    for (Iterator<ControlItem> iterator = items.iterator(); iterator.hasNext();) {
      ControlItem item = iterator.next();
      if (item.getControlType() == type) {
        iterator.remove();
      }
    }

    int index = 0;
    List<ControlItem.ControlType> order = ControlOrder.getOrder();
    int newOrder = order.indexOf(type);

    // Stops at the first item whose type is not earlier, so the block goes before that item or at
    // the end.
    while (index < items.size()) {
      int oldOrder = order.indexOf(items.get(index).getControlType());
      if (oldOrder < newOrder) {// keep slide
        index++;
        continue;
      }
      break;
    }

    items.addAll(index, newItems);
    updateState();
  }

  private void updateState() {
    if (allowsHint()) {
      showHint();
    } else {
      hideHint();
    }

    controller.setItems(items);
    notifyDataSetChanged();
  }

  /**
   * True when the list is empty or no item's type reports removeHint().
   */
  private boolean allowsHint() {
    for (ControlItem item : items) {
      if (item.getControlType().removeHint())
        return false;
    }

    return true;
  }

  private void showHint() {
    hintSection.setVisible(true);
  }

  private void hideHint() {
    hintSection.setVisible(false);
  }

}
