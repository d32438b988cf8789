/*
 * Response listener that passes a non-null RecommendAppResult to OnlineConfig.saveRecommendApps
 * for its config; a null response is dropped without saving.
 */
package app.core;

import com.brarofen.roshan.context.config.OnlineConfig;

public class RecommendAppCallback
  implements RequestBuilder.ResponseListener<OnlineConfig.RecommendAppResult>
{
  public RecommendAppCallback(OnlineConfig onlineConfig)
  {
    this.config = onlineConfig;
  }

  @Override
  public void onResponse(OnlineConfig.RecommendAppResult response) {
    if (response != null)
      OnlineConfig.saveRecommendApps(this.config, response);
  }

  final OnlineConfig config;
}
