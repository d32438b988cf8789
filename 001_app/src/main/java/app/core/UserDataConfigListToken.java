/*
 * Subclassing Gson's TypeToken captures List<UserDataConfigItem>, so getType() gives Gson that
 * complete generic list type instead of a raw List.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.item.UserDataConfigItem;

import java.util.List;

public class UserDataConfigListToken extends TypeToken<List<UserDataConfigItem>>
{
  public UserDataConfigListToken(Entry.UserDataConfig userDataConfig)
  {
    this.userDataConfig = userDataConfig;
  }
  final Entry.UserDataConfig userDataConfig;
}
