/*
 * Subclassing Gson's TypeToken captures List<DataRuleItem>, so getType() gives Gson that generic
 * list type.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.item.DataRuleItem;

import java.util.List;

public class DataRuleListToken extends TypeToken<List<DataRuleItem>>
{
  public DataRuleListToken(Entry.DataRule dataRule)
  {
    this.rule = dataRule;
  }
  final Entry.DataRule rule;
}
