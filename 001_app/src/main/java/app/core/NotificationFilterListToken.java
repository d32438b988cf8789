/*
 * Subclassing Gson's TypeToken captures List<NotificationFilterItem>, so getType() hands Gson the
 * complete generic list type rather than a raw List.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.item.NotificationFilterItem;

import java.util.List;

public class NotificationFilterListToken extends TypeToken<List<NotificationFilterItem>>
{
  public NotificationFilterListToken(Entry.NotificationFilter notificationFilter)
  {
    this.filter = notificationFilter;
  }
  final Entry.NotificationFilter filter;
}
