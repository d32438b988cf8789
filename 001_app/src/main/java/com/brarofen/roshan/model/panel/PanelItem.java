/*
 * Base for panel entries. Subclasses name their PanelGroup and a string key, and may override
 * getSortTime, which returns 0 unless overridden. Each PanelGroup holds a priority, a view-holder
 * factory, a single-item flag and a flag saying whether it removes the hint.
 */
package com.brarofen.roshan.model.panel;

import app.model.CalendarHolder;
import app.model.DianpingHolder;
import app.model.HintHolder;
import app.model.PanelHolder;
import app.model.TicketHolder;
import app.model.WeatherHolder;

public abstract class PanelItem {

  public abstract PanelGroup getGroup();

  public abstract String getKey();

  public long getSortTime() {
    return 0;
  }

  /**
   * Priorities are Weather 50, Hint 49, Calendar 40, then 30 and 20. Calendar is declared after a
   * priority-30 group, so ordinal() does not follow priority.
   */
  public static enum PanelGroup {
    Weather(50, new WeatherHolder.Factory(), true, false),
    Hint(49, new HintHolder.Factory(), true, false),
    Dianping(30, new DianpingHolder.Factory(), true, true),
    Calendar(40, new CalendarHolder.Factory(), false, true),
    Ticket(20, new TicketHolder.Factory(), false, true);

    private final int priority;
    private final boolean singeItem;
    private final boolean removeHint;
    private final PanelHolder.Factory holderFactory;

    /**
     * The constructor takes singeItem before removeHint, the reverse of the order used in
     * RSItem.RSGroup.
     */
    PanelGroup(int priority, PanelHolder.Factory holderFactory, boolean singeItem, boolean removeHint) {
      this.priority = priority;
      this.holderFactory = holderFactory;
      this.singeItem = singeItem;
      this.removeHint = removeHint;
    }

    public final int getPriority() {
      return priority;
    }

    public final boolean singleItem() {
      return singeItem;
    }

    public final boolean shouldRemoveHint() {
      return removeHint;
    }

    public final PanelHolder.Factory getHolderFactory() {
      return holderFactory;
    }
  }
}
