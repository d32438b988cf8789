package app.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * An API request whose JSON response is parsed with Gson into typeToken's type.
 */
public class ApiRequest<T> extends BaseApiRequest<T> {
  private static final Gson GSON = new Gson();
  private final TypeToken<T> typeToken;

  public ApiRequest(int method, String url, Map<String, String> extraParams, ApiContext context,
      TypeToken<T> typeToken, RequestBuilder.ResponseListener<T> listener,
      RequestBuilder.ErrorListener errorListener) {
    super(method, url, extraParams, context, listener, errorListener);
    this.typeToken = typeToken;
  }

  /**
   * Null for 304 Not Modified or an empty body.
   */
  @Override
  protected T parseNetworkResponse(ApiResponse response) {
    if (response.statusCode == 304 || response.data == null || response.data.length == 0) {
      return null;
    }
    try {
      return GSON.fromJson(new String(response.data, "UTF-8"), typeToken.getType());
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }
}
