/*
 * Defines the abstract base for list items, each tied to an RSGroup that supplies a display
 * priority, a holder factory, a divider flag and a single-item flag. Subclasses report their
 * group, flip card, tag, timestamp and action data. The base keeps a mutable position and a string
 * map of extras, and copyExtras returns those extras as a new HashMap.
 */
package com.brarofen.roshan.data;

import com.brarofen.roshan.ui.widget.flipcard.FlipCard;
import com.brarofen.roshan.ui.widget.recyclerview.RSRecyclerView;

import java.util.HashMap;
import java.util.Map;

import common.ItemAction;
import common.MusicHolder;
import common.NotificationHolder;
import common.RSItemHolder;
import common.SummaryHolder;

public abstract class RSItem {

  public enum RSGroup {
    Music(30, new MusicHolder.Factory(), true, true),
    Summary(20, new SummaryHolder.Factory(), true, false),
    Notification(10, new NotificationHolder.Factory(), false, false),
    /**
     * Divider has priority -1, which is below the positive priorities of the other three groups.
     */
    Divider(-1, new RSRecyclerView.DividerHolder.Factory(), false, false);

    private final int priority;
    private final boolean hasDivider;
    private final boolean singeItem;
    private RSItemHolder.Factory holderFactory;

    RSGroup(int priority, RSItemHolder.Factory holderFactory, boolean hasDivider, boolean singleItem) {
      this.priority = priority;
      this.holderFactory = holderFactory;
      this.hasDivider = hasDivider;
      this.singeItem = singleItem;
    }

    public final int getPriority() {
      return priority;
    }

    public final RSItemHolder.Factory getHolderFactory() {
      return holderFactory;
    }

    public final boolean singleItem() {
      return singeItem;
    }

    public final boolean hasDivider() {return hasDivider;}
  }

  /**
   * Public and non-final, so the position given at construction can be reassigned later.
   */
  public int position;

  /**
   * Subclasses fill this map in their constructors; RSNotification writes its type, name and
   * action_count keys here.
   */
  public final Map<String, String> extras = new HashMap<>();

  public RSItem(int position) {
    this.position = position;
  }

  public abstract RSGroup getGroup();

  public abstract FlipCard.FlipData getFlipCard();

  public abstract String getTag();

  public abstract long getTimestamp();

  public final HashMap copyExtras() {
    return new HashMap<>(extras);
  }

  public abstract ItemAction getData();
}
