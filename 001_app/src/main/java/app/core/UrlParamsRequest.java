/*
 * API request that keeps its params map so that toString can show the URL followed by each param.
 */
package app.core;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class UrlParamsRequest<T> extends ApiRequest<T> {

  private Map<String, String> params;

  public UrlParamsRequest(int method, String url, Map<String, String> params, ApiContext context,
      TypeToken<T> typeToken,
      RequestBuilder.ResponseListener<T> listener, RequestBuilder.ErrorListener errorListener) {
    super(method, url, params, context, typeToken,
        listener, errorListener);
    this.params = params;
  }

  @Override
  public String toString() {
    String extra_params = "";
    // Appends "&key=value" for each entry in the map's iteration order, without encoding; for
    // example, URL "u" with {a=1} prints "u&a=1".
    for (String key : params.keySet()) {
      extra_params += "&" + key + "=" + params.get(key);
    }
    return getUrl() + extra_params;
  }
}
