package app.core;

import android.content.Context;

import com.brarofen.roshan.snaplock.settings.feedback.ZendeskModels;

import java.util.HashMap;

public class FeedbackSubmitter
{
  /**
   * Created lazily. getInstance is synchronized so that concurrent first calls build only one
   * instance.
   */
  private static FeedbackSubmitter instance;

  private FeedbackSubmitter()
  {
  }

  public static synchronized FeedbackSubmitter getInstance()
  {
    if (instance == null)
      instance = new FeedbackSubmitter();
    return instance;
  }

  public void submitTicket(Context paramContext, String paramString1, String paramString2, String paramString3, SubmitCallback paramSubmitCallback)
  {
    HashMap localHashMap = new HashMap();
    // Both timeouts are 7000 ms, passed as strings in the request's map.
    localHashMap.put("http.socket.timeout", "7000");
    localHashMap.put("http.connection.timeout", "7000");
    FeedbackTicketRequest localTicketRequest = new FeedbackTicketRequest(localHashMap, ZendeskModels.TicketFactory.create(paramContext, paramString1, paramString2, paramString3), new SuccessListener(this, paramSubmitCallback), new FeedbackErrorListener(this, paramSubmitCallback));
    // Returns at once. The outcome arrives later as true through SuccessListener or false through
    // FeedbackErrorListener.
    localTicketRequest.start();
  }

  public static abstract interface SubmitCallback
  {
    public abstract void onResult(boolean paramBoolean);
  }
}
