/*
 * Subclassing Gson's TypeToken fixes List<ActivityItem> as its type argument, so getType() hands
 * that full generic list type to Gson calls.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.item.ActivityItem;

import java.util.List;

public class ActivityListToken extends TypeToken<List<ActivityItem>>
{
  public ActivityListToken(Entry.Activity activity)
  {
    this.activity = activity;
  }
  final Entry.Activity activity;
}
