/*
 * Abstract base for the items of the keyguard notification list. Each item packs its boolean
 * states into one int of flags and exposes its group, view type, key, timestamp, click intent and
 * icon through abstract getters. RSGroup gives each group a priority and a divider switch, and
 * RSViewType ties each view type to the factory that builds its view holder.
 */
package com.brarofen.roshan.keyguard.notification.model;

import android.app.PendingIntent;

import com.brarofen.roshan.ui.widget.recyclerview.notification.RSRecyclerView;

import java.util.HashMap;
import java.util.Map;

import app.core.CardAction;
import app.core.KeyguardMessageViewHolder;
import app.core.NotificationItemViewHolder;
import app.core.NotificationViewHolder;
import app.core.SceneNotificationViewHolder;

/**
 * Base abstract notification item class.
 */
public abstract class RSItem {

  /**
   * Of the three groups, only SCENE_NOTIFICATION has a non-zero priority (30) and asks for a
   * divider.
   */
  public static enum RSGroup {
    SYSTEM_NOTIFICATION(0, false),
    SCENE_NOTIFICATION(30, true),
    DIVIDER(0, false);

    private final int priority;
    private final boolean hasDivider;
    private RSGroup(int priority, boolean hasDivider) {
      this.priority = priority;
      this.hasDivider = hasDivider;
    }

    public int getPriority() {
      return priority;
    }

    public boolean hasDivider() {
      return hasDivider;
    }
  }

  /**
   * Each constant holds one factory instance, built once when the enum loads and shared by every
   * item of that type.
   */
  public static enum RSViewType {
    SYSTEM_NOTIFICATION(new NotificationItemViewHolder.Factory()),
    SCENE_NOTIFICATION(new SceneNotificationViewHolder.SceneFactory()),
    DIVIDER(new RSRecyclerView.DividerViewHolder.DividerViewHolderFactory()),
    SCENE_MINI_NOTIFICATION(new KeyguardMessageViewHolder.KeyguardFactory());

    private final NotificationViewHolder.Factory holderFactory;
    private RSViewType(NotificationViewHolder.Factory holderFactory) {
      this.holderFactory = holderFactory;
    }

    public NotificationViewHolder.Factory getHolderFactory() {
      return holderFactory;
    }
  }

  protected final Map<String, String> extras = new HashMap<String, String>();
  /**
   * Bit set read by the final getters: 1 ongoing, 2 clearable, 4 group header, 8 pinned. For
   * example, flags 9 (1 + 8) gives an ongoing, pinned item that is neither clearable nor a header.
   */
  private int flags;

  public RSItem(int flags) {
    this.flags = flags;
  }

  public final boolean isOngoing() {
    return (flags & 1) != 0;
  }

  public final boolean isClearable() {
    return (flags & 2) != 0;
  }

  public final boolean isPinned() {
    return (flags & 8) != 0;
  }

  public final boolean isGroupHeader() {
    return (flags & 4) != 0;
  }

  abstract public RSViewType getViewType();
  abstract public String getKey();
  abstract public long getTimestamp();
  abstract public PendingIntent getContentIntent();
  abstract public RSGroup getGroup();
  abstract public CardAction getIcon();
}
