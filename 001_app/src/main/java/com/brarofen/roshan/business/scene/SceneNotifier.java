/*
 * Turns scene model changes into notifications in three places: the system notification shade, a
 * keyguard notification and a keyguard info card. Bus events deliver batches of scenes. Each batch
 * is sorted into new scenes, updated scenes or scenes to clear, and then rendered through
 * buildNotification. SceneDataStore records which suggestion was last notified for each scene and
 * whether the user cancelled it, and updateScenes compares against that record to choose between
 * reposting, posting only info, or cancelling. All notifications of a scene are keyed by an int
 * derived from the scene id, so posting and cancelling must use the same derivation.
 */
package com.brarofen.roshan.business.scene;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.brarofen.photon.proto.KeyValueEntry;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;
import com.brarofen.roshan.base.rsnotification.NotificationViewType;
import com.brarofen.roshan.ipc.RSNotificationModel;

import java.util.Arrays;
import java.util.List;

import app.core.AppHost;
import app.core.ChangeListener;
import app.core.CountDownPresenter;
import app.core.DismissEventEmitter;
import app.core.BusEvent;
import app.core.IntObjectTuple;
import app.core.ListUtils;
import app.core.ModelBatch;
import app.core.NotificationPoster;
import app.core.SceneDataStore;
import app.core.SceneNotifierTimeListener;
import app.core.ShowEventEmitter;
import app.core.SnaplockModule;
import app.core.StoryLogger;
import app.core.UserDataAdapter;

public class SceneNotifier {

  private static final String TAG = SceneNotifier.class.getSimpleName();

  /**
   * Supplies the context and the event bus, and the user data manager that the time listener is
   * attached to.
   */
  private AppHost app;

  /**
   * Shared store holding the scenes and each scene's notify bookkeeping (notified suggestion id,
   * cancelled flag).
   */
  private SceneDataStore modelStore;

  private ChangeListener eventBus;

  private NotificationPoster systemPoster;
  /**
   * Keyguard cancellations are sent through these emitters as the decimal string of hashId.
   */
  private DismissEventEmitter keyguardPoster;
  private ShowEventEmitter keyguardInfoPoster;

  /**
   * Wraps this notifier. It is attached to the user data manager by register and removed by
   * unregister.
   */
  private UserDataAdapter eventListener = new SceneNotifierTimeListener(this);

  /**
   * Shared by every instance and incremented for each PendingIntent built, so no two intents share
   * a request code.
   */
  private static int requestCode = 0;

  public SceneNotifier(AppHost application, SnaplockModule.EventDispatcher eventDispatcher,
      SceneDataStore modelStore) {
    app = application;
    eventBus = eventDispatcher;
    this.modelStore = modelStore;

    systemPoster = new NotificationPoster(application);
    keyguardPoster = new DismissEventEmitter(eventDispatcher);
    keyguardInfoPoster = new ShowEventEmitter(eventDispatcher);
  }

  /**
   * Subscribes this object to both buses so the onEvent overloads receive events; unregister must
   * mirror every call.
   */
  public void register() {
    app.getEventBus().onAdded(this);
    eventBus.onAdded(this);
    app.getUserDataManager().addListener(eventListener);
  }

  public void unregister() {
    app.getEventBus().onRemoved(this);
    eventBus.onRemoved(this);
    app.getUserDataManager().removeListener(eventListener);
  }

  /**
   * Cancel the notification of a scene with scene ID specified.
   */
  protected void dismissScene(long sceneId) {
    // Invoked by SceneNotificationReceiver when a notification is dismissed or tapped; unlike
    // refreshScenes it leaves the keyguard info card in place.
    cancelScene(sceneId, true);
  }

  /**
   * Receive scene model update and post notification accordingly.
   */
  public void onEvent(BusEvent event) {
    // Only key 10 carries a ModelBatch; an empty batch returns before lifecycle logging.
    switch (event.key) {
      case 10:
        ModelBatch batch = (ModelBatch) event.value;
        if (ListUtils.isEmpty(batch.models)) {
          return;
        }
        switch (batch.type) {
          // Types 1 and 4 are updates, 2 is newly arrived scenes, 3 clears notifications; any
          // other type posts nothing but is still logged below.
          case 1:
          case 4:
            updateScenes(batch.models, false);
            break;
          case 2:
            postNewScenes(batch.models);
            break;
          case 3:
            refreshScenes(batch.models);
            break;
          default:
        }
        StoryLogger.reportStoryLifecycle(batch.models, batch.type);
        break;
      default:
        break;
    }
  }

  /**
   * Refresh notifications of all active scene models.
   */
  public void onEvent(IntObjectTuple tuple) {
    // Key 16 re-renders every active scene to all destinations, using the same rules as an update
    // batch.
    if (tuple.key != 16) {
      return;
    }
    updateScenes(modelStore.getActiveScenes(), false);
  }

  private void postNewScenes(List<Model> models) {
    for (Model scene : models) {
      // A scene is posted only if its first child has a notification style that is set and is not
      // STYLE_NONE; new posts go to all three destinations with autoCancel on.
      if (!ListUtils.isEmpty(scene.getChildren())
          && hasNotificationStyle(scene.getChildren().get(0))) {
        StoryLogger.reportStoryShow(scene);
        postToDests(scene, true, PostDest.values());
      }
    }
  }

  /**
   * Update notification of scenes.
   *
   * In this method, we determine where to post the scenes.
   */
  private void updateScenes(List<Model> scenes, boolean postOnlyToSystem) {
    for (Model scene : scenes) {
      // A scene without a displayable first suggestion is cleared only if it was notified before
      // (notify suggestion id not 0). Its info card is cancelled here, so updateModel is called
      // with refreshInfo false.
      if (ListUtils.isEmpty(scene.getChildren())
          || !hasNotificationStyle(scene.getChildren().get(0))) {
        // Scene doesn't have a valid suggestion here,
        // try cancelling notification anyway.
        if (scene.getLocalSceneInfo().getNotifySuggestionId() != 0) {
          cancelKeyguardInfo(scene.getLongId());
          if (!scene.getLocalSceneInfo().isNotifyCancelled()) {
            updateModel(scene, true, false);
          }
        }
        continue;
      }
      // Example: the store holds suggestion 42 and the first child is 42. If not cancelled, it is
      // reposted without autoCancel: only to SYSTEM when postOnlyToSystem is true, otherwise
      // everywhere. If the first child is 43, it is a new suggestion and is posted everywhere with
      // autoCancel, whatever postOnlyToSystem says.
      if (scene.getChildren().get(0).getLongId() == scene.getLocalSceneInfo()
          .getNotifySuggestionId()) {
        // If notification of this scene has been cancelled, only keyguard info is posted.
        if (scene.getLocalSceneInfo().isNotifyCancelled()) {
          if (!postOnlyToSystem) {
            postToDests(scene, false, PostDest.KEYGUARD_INFO);
          }
          continue;
        }

        if (postOnlyToSystem) {
          postToDests(scene, false, PostDest.SYSTEM);
        } else {
          postToDests(scene, false, PostDest.values());
        }
      } else {
        postToDests(scene, true, PostDest.values());
      }
    }
  }

  /**
   * Cancel all notifications of the scenes without marking them as cancelled.
   */
  private void refreshScenes(List<Model> scenes) {
    // Cancels all three destinations without touching the cancelled flag, so the scenes can be
    // posted again by a later update.
    for (Model scene : scenes) {
      updateModel(scene, false, true);
    }
  }

  private void postToDests(Model scene, boolean autoCancel, PostDest... dests) {
    // With no destinations the scene is also not marked as notified.
    if (dests == null || dests.length == 0) {
      return;
    }

    List<PostDest> list = Arrays.asList(dests);
    if (list.contains(PostDest.SYSTEM)) {
      // Each destination gets its own model because buildNotification varies the fields, actions
      // and countdown by destination.
      systemPoster.show(buildNotification(app.getContext(), scene, PostDest.SYSTEM, autoCancel));
    }

    if (list.contains(PostDest.KEYGUARD)) {
      keyguardPoster.postNotification(buildNotification(app.getContext(), scene, PostDest.KEYGUARD, autoCancel));
    }

    if (list.contains(PostDest.KEYGUARD_INFO)) {
      keyguardInfoPoster.postNotification(buildNotification(app.getContext(), scene, PostDest.KEYGUARD_INFO, autoCancel));
    }

    // Records the first child as the notified suggestion, so the scene must have at least one
    // child; this record drives the same-suggestion check in updateScenes.
    modelStore.markSceneNotified(scene.getLongId(), scene.getChildren().get(0).getLongId());
  }

  /**
   * Update model to notify-cancelled or not notified.
   *
   * @param cancelled If the model is marked as cancelled.
   * @param refreshInfo If we also need to cancel keyguard info.
   */
  private void updateModel(Model model, boolean cancelled, boolean refreshInfo) {
    // System and keyguard notifications are always cancelled; the info card only when refreshInfo
    // is set.
    cancelSystemNotification(model.getLongId());
    cancelKeyguardNotification(model.getLongId());
    if (refreshInfo) {
      cancelKeyguardInfo(model.getLongId());
    }

    if (cancelled) {
      // The cancelled mark uses the current first suggestion, or falls back to the previously
      // notified id when the scene has no children.
      if (!ListUtils.isEmpty(model.getChildren())) {
        modelStore.markSceneNotifyCancelled(model.getLongId(), model.getChildren().get(0)
            .getLongId());
      } else {
        modelStore.markSceneNotifyCancelled(model.getLongId(), model.getLocalSceneInfo()
            .getNotifySuggestionId());
      }
    }
  }

  private void cancelScene(long sceneId, boolean needUpdate) {
    cancelSystemNotification(sceneId);
    cancelKeyguardNotification(sceneId);

    // Cancellation happens even if the scene is no longer in the store; only the cancelled mark
    // needs the stored model.
    Model scene = modelStore.getScene(sceneId);
    if (needUpdate && scene != null) {
      if (!ListUtils.isEmpty(scene.getChildren())) {
        modelStore.markSceneNotifyCancelled(sceneId, scene.getChildren().get(0).getLongId());
      } else {
        modelStore.markSceneNotifyCancelled(sceneId, scene.getLocalSceneInfo()
            .getNotifySuggestionId());
      }
    }
  }

  private void cancelSystemNotification(long sceneId) {
    // The "scene" tag and hashId together identify the system notification to remove.
    systemPoster.cancel("scene", hashId(sceneId));
  }

  private void cancelKeyguardNotification(long sceneId) {
    keyguardPoster.postString(idString(sceneId));
  }

  private void cancelKeyguardInfo(long sceneId) {
    keyguardInfoPoster.postString(idString(sceneId));
  }

  private static int hashId(long id) {
    // Equals (int) (id ^ (id >>> 32)); for example 5 becomes 5, and any id from 0 to
    // Integer.MAX_VALUE maps to itself.
    return Long.valueOf(id).hashCode();
  }

  private static String idString(long id) {
    return String.valueOf(hashId(id));
  }

  private static boolean hasNotificationStyle(Model model) {
    // A null style counts as no style; otherwise the style id must map to a view type other than
    // STYLE_NONE.
    return (model.getSuggestionDetail().notification_style != null &&
        NotificationViewType.fromId(model.getSuggestionDetail().notification_style)
            != NotificationViewType.STYLE_NONE);
  }

  enum PostDest {
    /**
     * Each destination supplies the broadcast actions for body tap, dismissal and button tap;
     * KEYGUARD and KEYGUARD_INFO share the same strings, so the receiver treats both the same way.
     */
    SYSTEM("roshan.intent.action_SCENE_NOTIFICATION_CLICK",
        "roshan.intent.action_SCENE_NOTIFICATION_CANCELED",
        "roshan.intent.action_SCENE_NOTIFICATION_BUTTON_CLICK"),

    KEYGUARD("roshan.intent.action_SCENE_KEYGUARD_CLICK",
        "roshan.intent.action_SCENE_KEYGUARD_CANCELED",
        "roshan.intent.action_SCENE_KEYGUARD_BUTTON_CLICK"),

    KEYGUARD_INFO("roshan.intent.action_SCENE_KEYGUARD_CLICK",
        "roshan.intent.action_SCENE_KEYGUARD_CANCELED",
        "roshan.intent.action_SCENE_KEYGUARD_BUTTON_CLICK"),
    ;
    private final String contentAction;
    private final String deleteAction;
    private final String buttonAction;

    PostDest(String contentAction,
        String deleteAction,
        String buttonAction) {
      this.contentAction = contentAction;
      this.deleteAction = deleteAction;
      this.buttonAction = buttonAction;
    }
  }

  private static RSNotificationModel buildNotification(Context context, Model scene,
      PostDest dest, boolean autoCancel) {
    // Requires scene.getChildren() to be non-empty, because the first child supplies the fields,
    // actions and intents below.
    RSNotificationModel.RSNotificationModelBuilder builder = new RSNotificationModel.RSNotificationModelBuilder(scene.getTitle(), R.drawable.status_bar_icon)
        .setPriority(hashId(scene.getLongId()))
        .setTitle("scene")
        .setBody(scene.getIconUrl())
        .setViewType(getViewType(scene))
        .setIconRes(R.color.boulder)
        .setProgress(scene.getSceneDetail().weight)
        .setTicker(CountDownPresenter.getPlotText(context, scene))
        .setAutoCancel(autoCancel);

    // Only auto-cancelling posts, which are new suggestions, also set the title as text.
    if (autoCancel) {
      builder.setText(scene.getTitle());
    }

    if (!ListUtils.isEmpty(scene.getCovers())) {
      builder.setChannelId(scene.getCovers().get(0).url);
    }
    // Keyguard destinations also get the plot description as countdown text; the system
    // notification does not.
    if (dest != PostDest.SYSTEM) {
      builder.setCountDown(scene.getSceneDetail().plot_description);
    }

    Model suggestion = scene.getChildren().get(0);
    if (!ListUtils.isEmpty(suggestion.getSuggestionDetail().field)) {
      int count = 0;
      for (KeyValueEntry option : suggestion.getSuggestionDetail().field) {
        builder.addExtra(option.key, option.value);

        // count is only incremented for SYSTEM: the break comes after the third entry is added, so
        // the shade shows at most three fields while keyguard destinations get them all.
        if (dest == PostDest.SYSTEM && ++count >= 3) {
          break;
        }
      }
    }

    if (!ListUtils.isEmpty(suggestion.getChildren())) {
      int count = 0;
      for (Model action : suggestion.getChildren()) {
        builder.addAction(action.getIconUrl(), action.getDescription(),
            buildButtonIntent(context, scene, suggestion, action, dest));
        // The same limit of three applies to system action buttons; each button gets its own
        // broadcast carrying the serialized action.
        if (dest == PostDest.SYSTEM && ++count >= 3) {
          break;
        }
      }
    }

    builder.setGroup(suggestion.getDescription());
    builder.setContentIntent(buildContentIntent(context, scene, suggestion, dest));
    // The dismissal broadcast is passed to setFullScreenIntent; it carries the destination's
    // delete action.
    builder.setFullScreenIntent(buildDeleteIntent(context, scene, suggestion, dest));

    RSNotificationModel baseModel = builder.build();
    return baseModel;
  }

  private static NotificationViewType getViewType(Model scene) {
    // Null scene, no children or a null style all fall back to STYLE_NONE.
    if (scene == null
        || ListUtils.isEmpty(scene.getChildren())
        || scene.getChildren().get(0).getSuggestionDetail().notification_style == null) {
      return NotificationViewType.STYLE_NONE;
    }

    NotificationViewType viewType =
        NotificationViewType.fromId(scene.getChildren().get(0).getSuggestionDetail().notification_style);
    return viewType;
  }

  private static PendingIntent buildContentIntent(Context context, Model scene,
      Model suggestion, PostDest dest) {
    Intent intent = new Intent();
    intent.setAction(dest.contentAction);
    // Limiting the broadcast to this app's package keeps delivery to the app's own receiver.
    intent.setPackage(context.getPackageName());
    intent.putExtra("sceneId", scene.getLongId());
    intent.putExtra("suggestionId", suggestion.getLongId());
    // PendingIntents that differ only in extras would match and FLAG_UPDATE_CURRENT would
    // overwrite their extras; the incremented request code keeps each one's sceneId and
    // suggestionId separate.
    return PendingIntent.getBroadcast(context, requestCode++, intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  private static PendingIntent buildDeleteIntent(Context context, Model scene,
      Model suggestion, PostDest dest) {
    Intent intent = new Intent();
    intent.setAction(dest.deleteAction);
    intent.setPackage(context.getPackageName());
    intent.putExtra("sceneId", scene.getLongId());
    intent.putExtra("suggestionId", suggestion.getLongId());
    return PendingIntent.getBroadcast(context, requestCode++, intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  private static PendingIntent buildButtonIntent(Context context,
                                                 Model scene,
                                                 Model suggestion,
                                                 Model button,
                                                 PostDest dest) {
    Intent intent = new Intent();
    intent.setAction(dest.buttonAction);
    intent.setPackage(context.getPackageName());
    intent.putExtra("sceneId", scene.getLongId());
    intent.putExtra("suggestionId", suggestion.getLongId());
    // The receiver decodes these bytes back into an Entity to rebuild the tapped action.
    intent.putExtra("action", button.getEntity().toByteArray());
    return PendingIntent.getBroadcast(context, requestCode++, intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  public static SceneDataStore getModelStore(SceneNotifier notifier) {
    return notifier.modelStore;
  }

  public static String getTag() {
    return TAG;
  }

  /**
   * Exposes updateScenes outside the class; with postOnlyToSystem true an unchanged suggestion is
   * reposted only to the system shade.
   */
  public static void handleModels(SceneNotifier notifier, List<Model> scenes, boolean postOnlyToSystem) {
    notifier.updateScenes(scenes, postOnlyToSystem);
  }
}
