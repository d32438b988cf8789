/*
 * A TypeToken subclass that carries the Map<Integer, ActivityItem> type so Gson can parse the
 * slot-indexed "app_shortcut" config; owner is only stored.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.item.ActivityItem;

import java.util.Map;

class ShortcutMapToken extends TypeToken<Map<Integer, ActivityItem>> {

  final ShortcutManager.AppShortcutsTask owner;

  ShortcutMapToken(ShortcutManager.AppShortcutsTask task) {
    super();
    this.owner = task;
  }
}
