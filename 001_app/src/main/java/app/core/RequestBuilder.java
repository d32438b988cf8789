package app.core;

import com.android.volley.VolleyError;

/**
 * The callbacks an API request reports to. Both run on the main thread.
 */
public final class RequestBuilder {

  private RequestBuilder() {
  }

  public interface ResponseListener<T> {
    /**
     * The parsed response; null when the server answered 304 Not Modified.
     */
    void onResponse(T response);
  }

  public interface ErrorListener {
    void onError(VolleyError error);
  }
}
