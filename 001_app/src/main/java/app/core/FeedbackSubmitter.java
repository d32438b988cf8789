/*
 * Sends a feedback ticket without blocking: submitTicket builds the ticket model from the given
 * type, contact and description. It wraps the ticket in a FeedbackTicketRequest together with a
 * success listener and an error listener, then starts it. The callback may be null, since both
 * listeners check for that.
 */
package app.core;

import android.content.Context;

import com.brarofen.roshan.snaplock.settings.feedback.ZendeskModels;

import java.util.HashMap;

public class FeedbackSubmitter
{
  private static FeedbackSubmitter instance;

  private FeedbackSubmitter()
  {
  }

  /**
   * Creates the single instance lazily; synchronized so that concurrent first calls share one
   * object.
   */
  public static synchronized FeedbackSubmitter getInstance()
  {
    if (instance == null)
      instance = new FeedbackSubmitter();
    return instance;
  }

  public void submitTicket(Context context, String type, String contact, String description, SubmitCallback callback)
  {
    HashMap extraParams = new HashMap();
    // Both timeouts are handed to the request as strings in its extra parameters.
    extraParams.put("http.socket.timeout", "7000");
    extraParams.put("http.connection.timeout", "7000");
    FeedbackTicketRequest request = new FeedbackTicketRequest(extraParams, ZendeskModels.TicketFactory.create(context, type, contact, description), new SuccessListener(this, callback), new FeedbackErrorListener(this, callback));
    // Returns at once. The outcome arrives later as true through SuccessListener or false through
    // FeedbackErrorListener.
    request.start();
  }

  public static abstract interface SubmitCallback
  {
    public abstract void onResult(boolean success);
  }
}
