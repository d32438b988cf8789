/*
 * Base for entries in the notification list. Each subclass reports a group, title, time, icon and
 * card provider, and carries a view type and a string attribute map. RSGroup ties each group to a
 * priority, a view-holder factory and flags for a divider and a single item. copyAttributes hands
 * out a separate map, so a caller can change it without touching the item.
 */
package com.brarofen.roshan.model.notification;

import com.brarofen.roshan.ui.widget.flipcard.FlipCard;
import com.brarofen.roshan.ui.widget.recyclerview.notification.RSRecyclerView;

import java.util.HashMap;
import java.util.Map;

import app.model.Icon;
import app.model.ItemHolder;
import app.model.MusicHolder;
import app.model.NotificationHolder;
import app.model.SummaryHolder;

public abstract class RSItem {

  /**
   * Priorities are Music 30, Summary 20, Notification 10 and Divider -1. Music and Summary have
   * dividers, and only Music is single-item.
   */
  public static enum RSGroup {
    Music(30, new MusicHolder.Factory(), true, true),
    Summary(20, new SummaryHolder.Factory(), true, false),
    Notification(10, new NotificationHolder.Factory(), false, false),
    Divider(-1, new RSRecyclerView.DividerItem.Factory(), false, false),
    ;

    private final boolean hasDivider;
    private final int priority;
    private final boolean singeItem;
    private ItemHolder.Factory holderFactory;

    RSGroup(int priority, ItemHolder.Factory holderFactory, boolean hasDivider, boolean singeItem) {
      this.priority = priority;
      this.holderFactory = holderFactory;
      this.hasDivider = hasDivider;
      this.singeItem = singeItem;
    }

    public final int getPriority() {
      return priority;
    }

    public final ItemHolder.Factory getHolderFactory() {
      return holderFactory;
    }

    public final boolean singleItem() {
      return singeItem;
    }

    public final boolean hasDivider() {
      return hasDivider;
    }
  }

  /**
   * RSNotification fills this map in its constructor. The reference is final, but the contents can
   * still change.
   */
  public final Map<String, String> attributes = new HashMap<String, String>();

  public int viewType;

  public RSItem(int viewType) {
    this.viewType = viewType;
  }

  public abstract RSGroup getGroup();

  public abstract String getTitle();

  public abstract long getTime();

  public abstract Icon getIcon();

  public abstract FlipCard.CardProvider getCardInfo();

  /**
   * Builds a new HashMap from the current entries. Later changes to either map do not show up in
   * the other.
   */
  public final HashMap copyAttributes() {
    HashMap<String, String> map = new HashMap<String, String>(attributes);
    return map;
  }
}
