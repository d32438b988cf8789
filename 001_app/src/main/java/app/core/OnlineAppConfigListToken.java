/*
 * Gson type token for List<AppConfigItem>, built with an OnlineConfig; getType() yields the
 * captured generic list type for Gson calls.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.OnlineConfig;
import com.brarofen.roshan.context.config.item.AppConfigItem;

import java.util.List;

public class OnlineAppConfigListToken extends TypeToken<List<AppConfigItem>>
{
  public OnlineAppConfigListToken(OnlineConfig onlineConfig)
  {
    this.config = onlineConfig;
  }
  final OnlineConfig config;
}
