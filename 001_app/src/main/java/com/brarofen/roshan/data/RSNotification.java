/*
 * Holds one notification entry as final fields and always reports the Notification group, with
 * detail returned as its data. The constructor stores every argument as given and then derives
 * string extras from the type. SMS, CALL and SYSTEM map to fixed type strings, and SYSTEM also
 * records the name and the number of actions. TIPS sets a type only for two known tags.
 */
package com.brarofen.roshan.data;

import android.app.PendingIntent;
import android.text.TextUtils;

import com.brarofen.roshan.ui.widget.flipcard.FlipCard;

import java.util.ArrayList;
import java.util.List;

import common.ContentAction;
import common.ItemAction;

public final class RSNotification extends RSItem {

  public static enum Type {
    SMS, CALL, SYSTEM, TIPS
  }

  public final Type type;
  public final String title;
  public final String[] args;
  public final String text;
  public final int count;

  public final long timestamp;

  public final String name;
  public final String subtitle;
  public final int flags;

  public final PendingIntent pendingIntent;
  public final ItemAction detail;
  public final List<ItemAction> actions;

  public final String tag;
  public final FlipCard.FlipData flipCard;

  @Override
  public final RSGroup getGroup() {
    return RSGroup.Notification;
  }

  @Override
  public final FlipCard.FlipData getFlipCard() {
    return flipCard;
  }

  @Override
  public final String getTag() {
    return tag;
  }

  @Override
  public final long getTimestamp() {
    return timestamp;
  }

  public final ItemAction getData() {
    return detail;
  }

  public RSNotification(Type type, int position, String title, String[] args, String text, int count, long timestamp, String name,
                        String subtitle, int flags, PendingIntent pendingIntent, ContentAction detail, ArrayList<ItemAction> actions, String tag,
                        FlipCard.FlipData flipCard) {
    super(position);
    this.type = type;
    this.title = title;
    this.args = args;
    this.text = text;
    this.count = count;
    this.timestamp = timestamp;
    this.name = name;
    this.subtitle = subtitle;
    this.flags = flags;
    this.pendingIntent = pendingIntent;
    this.detail = detail;
    // The list is stored by reference, so later changes to the caller's list show through this
    // field.
    this.actions = actions;
    this.tag = tag;
    this.flipCard = flipCard;

    // Record the notification type (and for system notifications the name and action count) in extras.
    String type_string = null;
    String extra_name = null;
    // Any type without a case leaves type_string null, so no type extra is written for it.
    switch(type){
      case SMS:
        type_string = "type_sms";
        break;
      case SYSTEM:
        type_string = "type_system";
        extra_name = name;

        // A null actions list counts as zero, so a SYSTEM item always gets action_count; three
        // actions give the string "3".
        int action_count = 0;
        if (actions != null){
          action_count = actions.size();
        }
        extras.put("action_count", String.valueOf(action_count));
        break;
      case CALL:
        type_string = "type_misscall";
        break;
      case TIPS:
        // A TIPS item whose tag matches neither string gets no type extra.
        if ("tips_usage_access".equals(tag)) {
          type_string = "type_usage_access_disable";
        } else if ("tips_notification_ignore".equals(tag)) {
          type_string = "type_screen";
        }
        break;
      default:
        break;
    }
    // TextUtils.isEmpty treats null and "" alike, so neither value is ever stored in extras.
    if (!TextUtils.isEmpty(type_string)) {
      extras.put("type", type_string);
    }
    // A SYSTEM item with a null or empty name gets no name extra; other types never set
    // extra_name.
    if (!TextUtils.isEmpty(extra_name)) {
      extras.put("name", extra_name);
    }
  }

}
