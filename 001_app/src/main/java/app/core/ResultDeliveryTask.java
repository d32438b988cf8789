/*
 * Runnable that, when it runs, reports Result.OK to the given callback without looking at any
 * request; the controller is only stored.
 */
package app.core;

import com.brarofen.roshan.business.scene.SceneRequestController;
import com.brarofen.roshan.business.scene.SceneRequestController.RequestCallback;
import com.brarofen.roshan.business.scene.SceneRequestController.Result;

public class ResultDeliveryTask implements Runnable {

  final SceneRequestController controller;
  final RequestCallback callback;

  public ResultDeliveryTask(SceneRequestController controller, RequestCallback callback) {
    super();
    this.controller = controller;
    this.callback = callback;
  }

  @Override
  public void run() {
    SceneRequestController.Result result = Result.OK;
    // Unlike the request listeners, there is no null check here, so the callback must be non-null.
    callback.onResult(result);
  }

}
