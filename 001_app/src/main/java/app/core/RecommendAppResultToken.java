/*
 * Gson type token for OnlineConfig.RecommendAppResult; getType() returns that type for Gson calls.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.OnlineConfig;

public class RecommendAppResultToken extends TypeToken<OnlineConfig.RecommendAppResult>
{
  public RecommendAppResultToken(OnlineConfig onlineConfig)
  {
    this.config = onlineConfig;
  }
  final OnlineConfig config;
}
