package app.core;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

/**
 * A request sent through an ApiContext's queue. The context's common params always go in the
 * URL query; the request's own params go in the query for GET and in the form body otherwise.
 * Subclasses turn the response into T.
 */
public abstract class BaseApiRequest<T> extends Request<T> {
  private final ApiContext context;
  private final Map<String, String> extraParams;
  private final RequestBuilder.ResponseListener<T> listener;
  private final RequestBuilder.ErrorListener errorListener;

  public BaseApiRequest(int method, String url, Map<String, String> extraParams, ApiContext context,
      RequestBuilder.ResponseListener<T> listener, RequestBuilder.ErrorListener errorListener) {
    super(method, buildUrl(method, url, extraParams, context), null);
    this.context = context;
    this.extraParams = extraParams;
    this.listener = listener;
    this.errorListener = errorListener;
  }

  private static String buildUrl(int method, String url, Map<String, String> extraParams,
      ApiContext context) {
    Uri.Builder builder = Uri.parse(url).buildUpon();
    appendQuery(builder, context.getParams());
    if (method == Method.GET) {
      appendQuery(builder, extraParams);
    }
    return builder.build().toString();
  }

  private static void appendQuery(Uri.Builder builder, Map<String, String> params) {
    if (params == null) {
      return;
    }
    for (Map.Entry<String, String> entry : params.entrySet()) {
      if (entry.getValue() != null) {
        builder.appendQueryParameter(entry.getKey(), entry.getValue());
      }
    }
  }

  /**
   * Sends the request through the context's queue.
   */
  public void start() {
    context.getRequestQueue().add(this);
  }

  /**
   * The parsed body. Runs on a network thread; a RuntimeException is reported as a parse error.
   */
  protected abstract T parseNetworkResponse(ApiResponse response);

  @Override
  protected Response<T> parseNetworkResponse(NetworkResponse response) {
    try {
      return Response.success(parseNetworkResponse(new ApiResponse(response)),
          HttpHeaderParser.parseCacheHeaders(response));
    } catch (RuntimeException e) {
      return Response.error(new ParseError(e));
    }
  }

  @Override
  protected void deliverResponse(T response) {
    if (listener != null) {
      listener.onResponse(response);
    }
  }

  @Override
  public void deliverError(VolleyError error) {
    if (errorListener != null) {
      errorListener.onError(error);
    }
  }

  @Override
  public Map<String, String> getHeaders() {
    Map<String, String> headers = context.getHeaders();
    return headers == null ? new HashMap<String, String>() : headers;
  }

  @Override
  protected Map<String, String> getParams() {
    return getMethod() == Method.GET ? null : extraParams;
  }

  @Override
  public String getBodyContentType() {
    String contentType = context.getBodyContentType();
    return contentType == null ? super.getBodyContentType() : contentType;
  }
}
