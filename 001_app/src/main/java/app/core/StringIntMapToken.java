/*
 * Gson type token capturing Map<String,Integer>; getType() keeps both the key and value types for
 * Gson.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.OnlineConfig;

import java.util.Map;

public class StringIntMapToken extends TypeToken<Map<String,Integer>>
{
  public StringIntMapToken(OnlineConfig onlineConfig)
  {
    this.config = onlineConfig;
  }
  final OnlineConfig config;
}
