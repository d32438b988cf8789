/*
 * API request whose body is the given object serialized to JSON by Gson, sent with a JSON content
 * type.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonRequest<T> extends ApiRequest<T> {
  private final Gson gson = new Gson();
  private Object body;

  public GsonRequest(String url, Object body, ApiContext context, TypeToken<T> typeToken,
      RequestBuilder.ResponseListener<T> listener, RequestBuilder.ErrorListener errorListener) {
    super(1, url, null, context, typeToken,
        listener, errorListener);
    this.body = body;
  }

  @Override
  public byte[] getBody() {
    // The object is serialized on every call, so later changes to it are reflected. The string is
    // encoded with the platform default charset.
    return gson.toJson(body).getBytes();
  }

  @Override
  public String getBodyContentType() {
    return "application/json";
  }
}
