package app.core;

import com.android.volley.NetworkResponse;

import java.util.Map;

/**
 * An HTTP response as API requests parse it: status code, body bytes and headers.
 */
public class ApiResponse {
  public final int statusCode;
  public final byte[] data;
  public final Map<String, String> headers;

  public ApiResponse(NetworkResponse response) {
    this.statusCode = response.statusCode;
    this.data = response.data;
    this.headers = response.headers;
  }
}
