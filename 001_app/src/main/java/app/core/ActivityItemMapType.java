/*
 * Captures the generic type Map<Integer, ActivityItem> in a TypeToken subclass, so Gson can read
 * that map type at runtime through getType().
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.item.ActivityItem;
import com.brarofen.roshan.snaplock.activity.settings.AppConfigActivity;

import java.util.Map;

public class ActivityItemMapType extends TypeToken<Map<Integer, ActivityItem>> {

  final AppConfigActivity activity;

  public ActivityItemMapType (AppConfigActivity activity) {
    this.activity = activity;
  }
}
