/*
 * Gson type token capturing List<OnlineConfig.OnlineConfigQueryItem>; getType() supplies that
 * generic type to Gson.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.OnlineConfig;

import java.util.List;

public class OnlineQueryItemListToken extends TypeToken<List<OnlineConfig.OnlineConfigQueryItem>>
{
  public OnlineQueryItemListToken(OnlineConfig config)
  {
    this.config = config;
  }
  final OnlineConfig config;
}
