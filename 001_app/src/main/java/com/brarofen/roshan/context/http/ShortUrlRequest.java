/*
 * Volley request that sends a long URL as form parameters to a URL-shortening endpoint. It then
 * turns the JSON reply into the short URL string, which convert returns.
 */
package com.brarofen.roshan.context.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

public class ShortUrlRequest extends com.brarofen.nirvana.framework.network.BaseRequest
{
  private String longUrl;
  private static final String SHORT_URL_ENDPOINT = "https://shorturl.example/yourls-api.php";

  @Override
  protected Object convert(NetworkResponse response)
  {
    return parseResponse(response);
  }

  public ShortUrlRequest(String longUrl, com.brarofen.nirvana.framework.network.RequestListener listener, Response.Listener<String> listener2, Response.ErrorListener errorListener)
  {
    super( 1, SHORT_URL_ENDPOINT, listener, listener2, errorListener);
    this.longUrl = longUrl;
  }

  @Override
  public Map<String, String> getParams()
  {
    // Adds to the map returned by the base class, so that map must be mutable; format "json" is
    // what parseResponse expects.
    Map<String, String> params = super.getParams();
    params.put("username", "example-user");
    params.put("password", "YOUR_PASSWORD");
    params.put("action", "shorturl");
    params.put("url", this.longUrl);
    params.put("format", "json");
    return params;
  }

  protected String parseResponse(NetworkResponse response)
  {
    // Decodes the body with the platform default charset; a reply lacking a shorturl field yields
    // null.
    String jsonString = new String(response.data);
    ShortUrlResult result = new Gson().fromJson(jsonString, ShortUrlResult.class);
    return result.shorturl;
  }

  static class ShortUrlResult
    implements Serializable
  {
    private static final long serialVersionUID = 7814839059140969218L;
    public String shorturl;

    /**
     * Gson can still create instances through reflection despite the private constructor.
     */
    private ShortUrlResult()
    {
    }
  }
}
