/*
 * Response listener that stores fetched OnlineConfigResult lists through
 * OnlineConfig.saveAppConfigResults, passing along the ItemListCallback it was built with.
 */
package app.core;

import com.brarofen.roshan.context.config.OnlineConfig;

import java.util.List;

public class ConfigListCallback
  implements RequestBuilder.ResponseListener<List<OnlineConfig.OnlineConfigResult>>
{
  public ConfigListCallback(OnlineConfig config, OnlineConfig.ItemListCallback request)
  {
    this.config = config;
    this.request = request;
  }

  @Override
  public void onResponse(List<OnlineConfig.OnlineConfigResult> response) {
    // A null response is dropped, so nothing is saved for it.
    if (response != null)
      OnlineConfig.saveAppConfigResults(this.config, response, this.request);
  }

  final OnlineConfig config;
  final OnlineConfig.ItemListCallback request;
}
