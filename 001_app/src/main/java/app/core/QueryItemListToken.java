/*
 * Gson type token capturing List<OnlineConfig.OnlineConfigQueryItem>; getType() gives Gson that
 * generic list type.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.OnlineConfig;

import java.util.List;

public class QueryItemListToken extends TypeToken<List<OnlineConfig.OnlineConfigQueryItem>>
{
  public QueryItemListToken(OnlineConfig config)
  {
    this.config = config;
  }
  final OnlineConfig config;
}
