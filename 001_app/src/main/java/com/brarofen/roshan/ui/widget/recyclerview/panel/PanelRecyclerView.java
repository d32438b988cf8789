/*
 * A vertical RecyclerView that keeps panel items in one shared list, sorted by descending group
 * priority, and shows them through an inner adapter. The insert and remove methods find a group's
 * block by comparing priorities, edit the list, then call updateItems, which adds or drops the
 * hint item and refreshes the whole adapter. The adapter uses a group's ordinal as the view type,
 * builds holders with that group's factory, and sets dividers by comparing each item's group with
 * its neighbours.
 */
package com.brarofen.roshan.ui.widget.recyclerview.panel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.roshan.model.panel.PanelItem;
import com.brarofen.roshan.ui.widget.flipcard.FlipCard;
import com.brarofen.roshan.ui.widget.recyclerview.FadingEdgeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.model.AnalyticsTracker;
import app.model.EventHub;
import app.model.HintItem;
import app.model.PanelRecyclerListener;
import app.model.PanelViewHolder;

public class PanelRecyclerView extends FadingEdgeRecyclerView {

  /**
   * The adapter reads this list by position, so every edit must be followed by updateItems to
   * resync the view.
   */
  public final List<PanelItem> items;

  public final HintItem hintItem;

  /**
   * Only handed to holders in onCreateViewHolder, so setting it later does not reach holders that
   * already exist.
   */
  private FlipCard.FlipListener flipCardCallback;

  public PanelRecyclerView(Context context) {
    super(context);
    items = new ArrayList<>();
    hintItem = new HintItem();
    setup();
  }

  public PanelRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    items = new ArrayList<>();
    hintItem = new HintItem();
    setup();
  }

  public PanelRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    items = new ArrayList<>();
    hintItem = new HintItem();
    setup();
  }

  /**
   * Each constructor calls this after both final fields are assigned, because the adapter reads
   * the items list.
   */
  private void setup() {
    setRecyclerListener(new PanelRecyclerListener(this));
    setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    setAdapter(new PanelAdapter());
  }

  // The hint item is shown only while no item's group asks for it to be removed.
  private void updateItems() {
    if (!noHintsToRemove()) {
      items.remove(hintItem);
    } else if (!items.contains(hintItem)) {
      items.add(hintItem);
    }
    getAdapter().notifyDataSetChanged();
  }

  public final boolean noHintsToRemove() {
    for (PanelItem item: items) {
      if (item.getGroup().shouldRemoveHint()) {
        return false;
      }
    }
    return true;
  }

  public void setFlipCardCallback(FlipCard.FlipListener callback) {
    flipCardCallback = callback;
  }

  /**
   * Removes only the first item whose key matches; a null or empty key does nothing.
   */
  public final void removeItem(String key) {
    if (TextUtils.isEmpty(key)) {
      return;
    }
    for (int i = 0; i < items.size(); i++) {
      if (key.equals(items.get(i).getKey())) {
        items.remove(i);
        updateItems();
        return;
      }
    }
  }

  public final void removeGroup(PanelItem.PanelGroup group) {
    // An equal start and end means no item has this group's priority. For example, with priorities
    // [5,3,3,1] and a group of priority 3, start is 1 and end is 3.
    if (findGroupStart(group) == findGroupEnd(group)) {
      return;
    }
    Iterator<PanelItem> iterator = items.iterator();
    while (iterator.hasNext()) {
      if (iterator.next().getGroup() == group) {
        iterator.remove();
      }
    }
    updateItems();
  }

  /**
   * Only single-item groups can be added one at a time, and the new item replaces that group's
   * current one.
   */
  public final void addItem(PanelItem item) {
    if (item == null || !item.getGroup().singleItem()) {
      return;
    }
    ArrayList<PanelItem> newItem = new ArrayList<>();
    newItem.add(item);
    insertGroup(item.getGroup(), newItem);
  }

  public final void insertGroup(PanelItem.PanelGroup group, ArrayList<PanelItem> newItems) {
    // A single-item group rejects any batch of more than one item.
    if (group.singleItem() && newItems.size() > 1) {
      return;
    }
    // Start is taken before removal; the removed items lie at or after it, so it is still the
    // right insertion point.
    int start = findGroupStart(group);
    int end = findGroupEnd(group);
    if (start != end) {
      Iterator<PanelItem> iterator = items.iterator();
      while (iterator.hasNext()) {
        if (iterator.next().getGroup() == group) {
          iterator.remove();
        }
      }
      updateItems();
    }
    int inserted = 0;
    // Items from other groups are skipped, and the rest keep their order. With start 1, two items
    // land at positions 1 and 2.
    for (PanelItem item: newItems) {
      if (item.getGroup() == group) {
        items.add(start + inserted, item);
        inserted++;
      }
    }
    updateItems();
  }

  public final int findGroupStart(PanelItem.PanelGroup group) {
    int i = 0;
    // This assumes descending priority order. With [5,3,3,1], a priority-4 group starts at 1, and
    // its end is also 1.
    while (i < items.size() && items.get(i).getGroup().getPriority() > group.getPriority()) {
      i++;
    }
    return i;
  }

  public final int findGroupEnd(PanelItem.PanelGroup group) {
    int i = findGroupStart(group);
    while (i < items.size() && items.get(i).getGroup().getPriority() >= group.getPriority()) {
      i++;
    }
    return i;
  }

  final class PanelAdapter extends RecyclerView.Adapter {

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      PanelViewHolder viewHolder = (PanelViewHolder) holder;
      PanelItem item = items.get(position);
      viewHolder.item = item;
      viewHolder.bind(item);
      // Each holder is registered only once.
      if (!viewHolder.registered) {
        EventHub.getInstance().register(viewHolder);
        viewHolder.registered = true;
      }

      int previousDividerVis = View.GONE;
      int nextDividerVis = View.GONE;

      // Dividers appear only while some group asks for the hint to be removed; otherwise both stay
      // GONE.
      if (!noHintsToRemove()) {
        // Inside a group the top divider is INVISIBLE, which keeps its space; the first item of a
        // group shows it. The bottom divider shows only before a different group.
        previousDividerVis = position != 0 && items.get(position - 1).getGroup() == item.getGroup()
            ? View.INVISIBLE : View.VISIBLE;
        nextDividerVis = position != items.size() - 1 && items.get(position + 1).getGroup() != item.getGroup()
            ? View.VISIBLE : View.GONE;
      }
      viewHolder.setDividers(previousDividerVis, nextDividerVis);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Converts the ordinal from getItemViewType back into the group.
      PanelItem.PanelGroup group = PanelItem.PanelGroup.values()[viewType];
      HashMap<String, String> params = new HashMap<>();
      params.put("action", "panel_item_show");
      params.put("type", group.name());
      // Tracked once per holder creation, not on each bind, so recycled holders send no event.
      AnalyticsTracker.instance.track("lock_screen", "home", "action", params);
      PanelViewHolder viewHolder = group.getHolderFactory().create();
      viewHolder.setCallback(flipCardCallback);
      return viewHolder;
    }

    @Override
    public final int getItemCount() {
      return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
      return items.get(position).getGroup().ordinal();
    }
  }
}
