/*
 * Builds scene and trigger requests and decides, from connectivity and location freshness, whether
 * to send them now or park them in a queue. Parked requests are kept as unbuilt builders, and the
 * user context is added only when they are dispatched, so a drained request carries the context
 * current at send time. Responses are filtered down to scene entities and handed to
 * SceneDataStore.updateScenes. Callers are told about each stage through RequestCallback.
 */
package com.brarofen.roshan.business.scene;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.squareup.wire.Message;
import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.api.proto.Entity;
import com.brarofen.api.proto.HttpResponse;
import com.brarofen.api.proto.SceneRequest;
import com.brarofen.photon.proto.Trigger;
import com.brarofen.api.proto.TriggerRequest;
import com.brarofen.api.proto.UserContext;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.userdata.data.DataSnapShot;
import com.brarofen.userdata.data.LocatorData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import app.core.AppHost;
import app.core.AppGate;
import app.core.Constants;
import app.core.EventLogger;
import app.core.NetworkUtil;
import app.core.ProtoRequest;
import app.core.RequestLogManager;
import app.core.ResultDeliveryTask;
import app.core.SceneConnectivityListener;
import app.core.SceneDataBuildUtil;
import app.core.SceneDataStore;
import app.core.SceneRequestErrorListener;
import app.core.SceneRequestSuccessListener;
import app.core.UserDataAdapter;

/**
 * This class offer tools to
 * 1) enqueue trigger or scene requests.
 * 2) send all pending requests to server.
 * 3) hand server responses to the scene store.
 *
 */
public class SceneRequestController {

  private static final String TAG = SceneRequestController.class.getSimpleName();

  private AppHost host;

  /**
   * Receives parsed scene models from handleResponse.
   */
  private SceneDataStore sceneNotifier;

  private RequestLogManager httpSender;

  /**
   * FIFO of requests waiting for connectivity or a fresh location; filled by enqueueRequest and
   * emptied by drainQueue.
   */
  private final Queue<PendingRequest> pendingRequests = new LinkedList<>();

  private static int sceneCounter = 0;

  private static int sceneStep = 1;

  /**
   * Posts the gate-disabled result delivery to the main thread.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private final UserDataAdapter eventListener = new SceneConnectivityListener(this);

  /**
   * onQueued fires when a request is parked and onSent right after a network request is started,
   * before any response.
   */
  public interface RequestCallback {

    public void onQueued();

    public void onSent();

    public void onResult(Result ret);
  }

  public static class EmptyRequestCallback implements RequestCallback {

    @Override
    public void onQueued() {

    }

    @Override
    public void onSent() {

    }

    @Override
    public void onResult(Result ret) {

    }
  }

  public enum Result {
    OK,
    VOLLEY_ERROR,
    STATUS_ERROR
  }

  /**
   * Keeps the builder rather than a built message so dispatchRequest can attach the user context
   * later.
   */
  static class PendingRequest {

    private PendingRequest(Message.Builder request, RequestCallback callback) {
      this.request = request;
      this.callback = callback;
    }

    private Message.Builder request;
    private RequestCallback callback;

  }

  public SceneRequestController(AppHost application, SceneDataStore notifier) {
    this.host = application;
    this.sceneNotifier = notifier;
    this.httpSender = new RequestLogManager(application);
  }

  public void register() {
    host.getUserDataManager().addListener(eventListener);
  }

  public void unregister() {
    host.getUserDataManager().removeListener(eventListener);
  }

  public void requestTrigger(Trigger trigger,
                             RequestCallback callback) {
    // A null trigger is ignored without invoking the callback.
    if (trigger == null) {
      return;
    }

    TriggerRequest.Builder request = new TriggerRequest.Builder()
        .pb_version(2)
        .trigger(trigger);
    enqueueRequest(request, callback);
  }

  public void requestScenes(List<Long> sceneIds, RequestCallback callback) {
    SceneRequest.Builder request = new SceneRequest.Builder()
        .pb_version(2)
        .scene_id(sceneIds);
    enqueueRequest(request, callback);
  }

  public void refresh(RequestCallback callback) {
    // Sends a scene request with a null scene id list.
    requestScenes(null, callback);
  }

  private void enqueueRequest(Message.Builder request, RequestCallback callback) {
    // Example: online with a location fix no older than LOCATION_VALID_MS sends at once; online
    // with a stale or missing fix queues the request and asks for a user data refresh; offline
    // only queues it.
    final boolean isOnline = NetworkUtil.isNetworkConnected(host.getContext());
    DataSnapShot snapshot = host.getUserDataManager().snapshot();
    final LocatorData locatorData = snapshot.locatorData;
    final boolean isLocationValid = locatorData != null
        && locatorData.locationInfo != null
        && System.currentTimeMillis() - locatorData.locationInfo.timestamp
            <= Constants.LOCATION_VALID_MS;
    if (isOnline && isLocationValid) {
      // Send request immediately for valid location info.
      dispatchRequest(request, callback, buildUserContext(host));
    } else {
      // LinkedList.offer always returns true, so a non-null callback is always told the request
      // was queued.
      if (pendingRequests.offer(new PendingRequest(request, callback)) && callback != null) {
        callback.onQueued();
      }
      if (isOnline) {
        scheduleRefresh();
      }
    }
  }

  /**
   * Send all pending requests to server.
   */
  private void drainQueue() {
    // One user context, taken from a single snapshot, is shared by every request drained in this
    // pass.
    UserContext userContext = buildUserContext(host);
    PendingRequest request;
    while (true) {
      request = pendingRequests.poll();
      if (request == null) {
        break;
      }

      dispatchRequest(request.request, request.callback, userContext);
    }
  }

  private void scheduleRefresh() {
    host.getUserDataManager().requestRefresh();
  }

  private void postRequest(String endpoint, Message request, RequestCallback callback) {
    // When the gate is off, no network call is made; the callback is handed to ResultDeliveryTask
    // on the main thread instead of receiving onSent.
    if (!AppGate.isEnabled()) {
      EventLogger.logEvent(TAG, "GooglePlay channel, do nothing.");
      if (callback != null) {
        mainHandler.post(new ResultDeliveryTask(this, callback) );
      }
      return;
    }

    new ProtoRequest<>(endpoint,
        request,
        HttpResponse.class,
        new SceneRequestSuccessListener(this, endpoint, callback, request),
        new SceneRequestErrorListener(this, endpoint, callback, request)).start();
    // onSent runs synchronously right after start, before the success or error listener can fire.
    if (callback != null) {
      callback.onSent();
    }
  }

  /**
   * Send request to server according to type.
   */
  private void dispatchRequest(Message.Builder request, RequestCallback callback,
                               UserContext userContext) {
    // The builder is completed with the user context and built here; any builder type other than
    // these two is dropped without notifying the callback.
    if (request instanceof SceneRequest.Builder) {
      SceneRequest sceneRequest = ((SceneRequest.Builder) request)
          .context(userContext)
          .build();
      postRequest("http://service.example/api/v2/scene/refresh", sceneRequest, callback);

    } else if (request instanceof TriggerRequest.Builder) {
      TriggerRequest triggerRequest = ((TriggerRequest.Builder) request)
          .context(userContext)
          .build();
      postRequest("http://service.example/api/v2/scene/trigger", triggerRequest, callback);

    }
  }

  private void handleResponse(HttpResponse response) {
    // A non-zero status or a missing entity list leaves the store untouched.
    if (response.status != 0) {
      Log.e(TAG, "handleServerUpdate, response with error, quit.");
      return;
    }

    if (response.entity == null) {
      return;
    }
    List<Model> models = new ArrayList<>(response.entity.size());
    for (Entity entity : response.entity) {
      if (!isSceneEntity(entity)) {
        continue;
      }
      models.add(new Model(entity));
    }

    // Called even when no entity passed the filter, in which case the store receives an empty
    // list.
    sceneNotifier.updateScenes(models);
  }

  // Only scene entities that carry a scene detail with a weight are accepted.
  private boolean isSceneEntity(Entity entity) {
    return entity.content_type == ContentTypeEnum.ContentType.SCENE
        && entity.detail != null
        && entity.detail.scene_detail != null
        && entity.detail.scene_detail.weight != null;
  }

  private static UserContext buildUserContext(AppHost app) {
    // Takes a fresh snapshot on each call, so the context reflects the user data at send time.
    DataSnapShot snapshot = app.getUserDataManager().snapshot();
    return SceneDataBuildUtil.buildUserContext(app.getContext(), snapshot);
  }

  public void requestWithRange(int offset, int length, RequestLogManager.LogListener listener) {
    // Delegates paging of the logged requests to the RequestLogManager.
    httpSender.loadLogs(offset, length, listener);
  }

  public static String getTag() {
    return TAG;
  }

  public static int getSceneCounter() {
    return sceneCounter;
  }

  public static RequestLogManager getHttpSender(SceneRequestController controller) {
    return controller.httpSender;
  }

  public static Queue<?> getPendingRequests(SceneRequestController controller) {
    return controller.pendingRequests;
  }

  public static void triggerRefresh(SceneRequestController controller) {
    controller.scheduleRefresh();
  }

  public static void flushPending(SceneRequestController controller) {
    // Static entry point to drainQueue, which sends every parked request.
    controller.drainQueue();
  }

  public static void onServerResponse(SceneRequestController controller, HttpResponse response) {
    // Static entry point to handleResponse for a received HttpResponse.
    controller.handleResponse(response);
  }
}
