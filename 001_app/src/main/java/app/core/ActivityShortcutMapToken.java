/*
 * Gson type token for Map<Integer,ActivityItem>; LocalConfigStore passes its getType() to Gson
 * when writing the app_shortcut map.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.item.ActivityItem;

import java.util.Map;

class ActivityShortcutMapToken extends TypeToken<Map<Integer,ActivityItem>>
{
  ActivityShortcutMapToken(LocalConfigStore store)
  {
    this.store = store;
  }
  final LocalConfigStore store;
}
