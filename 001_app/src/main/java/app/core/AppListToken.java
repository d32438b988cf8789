/*
 * Gson type token capturing List<AppItem>; getType() returns that generic type when parsing or
 * writing app lists.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.item.AppItem;

import java.util.List;

public class AppListToken extends TypeToken<List<AppItem>>
{
  public AppListToken(Entry.App app)
  {
    this.app = app;
  }
  final Entry.App app;
}
