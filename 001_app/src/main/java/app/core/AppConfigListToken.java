/*
 * Subclassing Gson's TypeToken captures List<AppConfigItem>, so getType() gives Gson the element
 * type that a raw List would lose.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.item.AppConfigItem;

import java.util.List;

public class AppConfigListToken extends TypeToken<List<AppConfigItem>>
{
  public AppConfigListToken(Entry.AppConfig appConfig)
  {
    this.appConfig = appConfig;
  }
  final Entry.AppConfig appConfig;
}
