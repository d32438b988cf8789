/*
 * Builds the HTTP request that posts a feedback ticket as JSON. The URL is signed when the request
 * is constructed: the current time goes both into the query and into a short hash used as the
 * signature. getBody serializes the ticket with Gson to UTF-8 bytes, and the response body is not
 * parsed.
 */
package app.core;

import com.android.volley.VolleyLog;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.settings.feedback.ZendeskModels;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class FeedbackTicketRequest extends BaseApiRequest<String>
{
  /**
   * Content type sent with the body; it names the same UTF-8 encoding that getBody uses.
   */
  private static final String JSON_CONTENT_TYPE = String.format("application/json; charset=%s", new Object[] { "utf-8" });
  private final ZendeskModels.TicketRequest ticket;

  private static String buildUrl(long timestamp)
  {
    // The timestamp in the query is the same value the signature was computed from, so the two
    // must come from one timestamp.
    return "https://android.help.example/zendesk/api/v2/tickets.json?signiture=" + computeSignature(timestamp) + "&timestamp=" + timestamp;
  }

  // first eight characters of the hashed salt and timestamp
  private static String computeSignature(long timestamp)
  {
    // The hash input is a fixed prefix followed by the decimal timestamp; a hash of eight
    // characters or fewer is kept whole.
    String str = Sha1Util.hash("SIGNATURE_SALT" + timestamp);
    if (str.length() > 8)
      str = str.substring(0, 8);
    return str;
  }

  @Override
  public byte[] getBody()
  {
    String str = new Gson().toJson(this.ticket);
    try
    {
      byte[] arrayOfByte = str.getBytes("utf-8");
      return arrayOfByte;
    }
    catch (UnsupportedEncodingException e)
    {
      // On failure the error is logged and null is returned as the body.
      VolleyLog.e("Unsupported Encoding while trying to get the bytes of %s using %s", new Object[] { str, "utf-8" });
    }
    return null;
  }

  @Override
  public String getBodyContentType()
  {
    return JSON_CONTENT_TYPE;
  }

  @Override
  protected String parseNetworkResponse(ApiResponse response)
  {
    // Returns null for every response, so the success listener receives null.
    return null;
  }

  public FeedbackTicketRequest(Map<String, String> extraParams, ZendeskModels.TicketRequest ticket, RequestBuilder.ResponseListener<String> listener, RequestBuilder.ErrorListener errorListener)
  {
    // The constructor only prepares the request; FeedbackSubmitter starts it.
    super(1, buildUrl(System.currentTimeMillis()), extraParams, RoshanApplication.getProcessConfig().getApiContext(), listener, errorListener);
    this.ticket = ticket;
  }
}
