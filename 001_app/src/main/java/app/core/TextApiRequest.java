/*
 * Request whose parsed response is the raw body as a string, decoded with the platform default
 * charset, or null when the status is 304.
 */
package app.core;

import java.util.Map;

public class TextApiRequest extends BaseApiRequest {
  @Override
  protected Object parseNetworkResponse(ApiResponse response) {
    return parseResponseBody(response);
  }

  public TextApiRequest(int method, String url, Map extraParams, ApiContext context,
      RequestBuilder.ResponseListener listener, RequestBuilder.ErrorListener errorListener) {
    super(method, url, extraParams, context, listener, errorListener);
  }

  protected String parseResponseBody(ApiResponse response) {

    // 304 Not Modified carries no body
    if (response.statusCode == 304) {
      return null;
    } else {
      return new String(response.data);
    }
  }

}
