/*
 * Defines the abstract base for panel items: each supplies a key and a PanelGroup, and the
 * timestamp is 0 unless a subclass overrides it. PanelGroup pairs each group with a priority, a
 * holder factory and a single-item flag. Priorities run from Weather at 50 down to Ticket at 20.
 */
package com.brarofen.roshan.ias.data;

import common.CalendarHolder;
import common.DianpingHolder;
import common.PanelItemHolder;
import common.TicketHolder;
import common.WeatherHolder;

public abstract class PanelItem {

  public abstract String getKey();

  public abstract PanelGroup getGroup();

  /**
   * CalendarItemData does not override this, so calendar items report 0.
   */
  public long getTimestamp() {
    return 0;
  }

  public enum PanelGroup {
    /**
     * Weather and Dianping are flagged single-item, while Calendar and Ticket are not.
     */
    Weather(50, new WeatherHolder.Factory(), true),
    Dianping(40, new DianpingHolder.Factory(), true),
    Calendar(30, new CalendarHolder.Factory(), false),
    Ticket(20, new TicketHolder.Factory(), false);

    private final int priority;
    private final boolean singeItem;

    private final PanelItemHolder.Factory holderFactory;

    PanelGroup(int priority, PanelItemHolder.Factory holderFactory, boolean singleItem) {
      this.priority = priority;
      this.holderFactory = holderFactory;
      this.singeItem = singleItem;
    }

    public final int getPriority() {
      return priority;
    }

    public final boolean singleItem() {return singeItem;}

    public final PanelItemHolder.Factory getHolderFactory() {
      return holderFactory;
    }
  }
}
