/*
 * Subclassing Gson's TypeToken captures List<SwitcherItem>, so getType() gives Gson that generic
 * list type.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.item.SwitcherItem;

import java.util.List;

public class SwitcherListToken extends TypeToken<List<SwitcherItem>>
{
  public SwitcherListToken(Entry.Switcher switcher)
  {
    this.switcher = switcher;
  }
  final Entry.Switcher switcher;
}
