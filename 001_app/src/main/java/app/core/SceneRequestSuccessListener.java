/*
 * Handles the success path for a scene request. It logs the response, hands it to the controller,
 * tells the callback whether the reply's status matched the expected value, and then records the
 * request and response through the controller's HTTP sender.
 */
package app.core;

import com.squareup.wire.Message;
import com.brarofen.api.proto.HttpResponse;
import com.brarofen.roshan.business.scene.SceneRequestController;
import com.brarofen.roshan.business.scene.SceneRequestController.RequestCallback;
import com.brarofen.roshan.business.scene.SceneRequestController.Result;

public class SceneRequestSuccessListener implements RequestBuilder.ResponseListener<HttpResponse> {
  final SceneRequestController controller;
  final String url;
  final RequestCallback callback;
  final Message request;

  public SceneRequestSuccessListener(SceneRequestController controller, String url,
      RequestCallback callback, Message request) {
    super();
    this.controller = controller;
    this.url = url;
    this.callback = callback;
    this.request = request;
  }

  @Override
  public void onResponse(HttpResponse response) {
    EventLogger.logEvent(SceneRequestController.getTag(), "request succeed, [url: " + url
        + "][response: " + response.toString() + "]");

    // Runs before the callback, so the controller has already processed the response when
    // listeners such as RefreshResponseListener react.
    SceneRequestController.onServerResponse(controller, response);
    if (callback != null) {
      // Any status other than getSceneCounter() counts as STATUS_ERROR, even though the HTTP call
      // itself succeeded.
      Result result =
          response.status == SceneRequestController.getSceneCounter() ? Result.OK : Result.STATUS_ERROR;
      callback.onResult(result);
    }
    SceneRequestController.getHttpSender(controller).logRequest(request, response, null);
  }
}
