/*
 * TypeToken subclass that gives Gson the Map<Integer, ActivityItem> type used to decode the saved
 * shortcut slots.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.item.ActivityItem;

import java.util.Map;

class ShortcutMapType extends TypeToken<Map<Integer, ActivityItem>>{

  final AppShortcutLoadTask owner;

  ShortcutMapType(AppShortcutLoadTask owner) {
    this.owner = owner;
  }
}
