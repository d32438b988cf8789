/*
 * Gson type token capturing List<OnlineConfig.OnlineConfigResult>; getType() returns that generic
 * list type for Gson.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.OnlineConfig;

import java.util.List;

public class ConfigResultListToken extends TypeToken<List<OnlineConfig.OnlineConfigResult>>
{
  public ConfigResultListToken(OnlineConfig config)
  {
    this.config = config;
  }
  final OnlineConfig config;
}
