/*
 * Handles the Volley error path for a scene request. It logs the URL and error, reports
 * VOLLEY_ERROR to the callback when there is one, and records the request with no response through
 * the controller's HTTP sender.
 */
package app.core;

import com.android.volley.VolleyError;
import com.squareup.wire.Message;
import com.brarofen.roshan.business.scene.SceneRequestController;
import com.brarofen.roshan.business.scene.SceneRequestController.RequestCallback;
import com.brarofen.roshan.business.scene.SceneRequestController.Result;

public class SceneRequestErrorListener implements RequestBuilder.ErrorListener {
  final SceneRequestController controller;
  final String url;
  final RequestCallback callback;
  final Message request;

  public SceneRequestErrorListener(SceneRequestController controller, String url,
      RequestCallback callback, Message request) {
    super();
    this.controller = controller;
    this.url = url;
    this.callback = callback;
    this.request = request;
  }

  @Override
  public void onError(VolleyError error) {
    EventLogger.logFailure(SceneRequestController.getTag(), "request failed, [url: " + url
        + "][errorMsg: " + error.toString() + "]");
    // The callback is null for trigger requests from SceneTriggerListener, which expect no result.
    if (callback != null)
      callback.onResult(Result.VOLLEY_ERROR);
    SceneRequestController.getHttpSender(controller).logRequest(request, null, error);
  }

}
