/*
 * Response listener that hands a non-null OnlineConfigResult list to
 * OnlineConfig.saveOnlineResults for its OnlineConfig; a null response is ignored and nothing is
 * saved.
 */
package app.core;

import com.brarofen.roshan.context.config.OnlineConfig;

import java.util.List;

public class ConfigResultListCallback
  implements RequestBuilder.ResponseListener<List<OnlineConfig.OnlineConfigResult>>
{
  public ConfigResultListCallback(OnlineConfig onlineConfig)
  {
    this.config = onlineConfig;
  }

  @Override
  public void onResponse(List<OnlineConfig.OnlineConfigResult> response) {
    if (response != null)
      OnlineConfig.saveOnlineResults(this.config, response);
  }

  final OnlineConfig config;
}
