package app.core;

import java.util.Map;

/**
 * What every API request of one app shares: the queue it is sent through, and the headers,
 * common params and body content type added to each request. The maps and the content type may
 * be null.
 */
public interface ApiContext {
  ApiRequestQueue getRequestQueue();

  Map<String, String> getHeaders();

  Map<String, String> getParams();

  String getBodyContentType();
}
