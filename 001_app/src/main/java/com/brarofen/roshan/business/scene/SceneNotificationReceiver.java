/*
 * Routes the broadcasts fired by scene notifications and lock-screen cards back into the scene
 * module. Button taps decode the tapped action from the intent, tag it with its scene id and pass
 * it to SceneManager's statistics handler. Dismissals cancel the scene's notifications through
 * SceneNotifier. Body taps also open SceneDetailActivity, hide the keyguard, collapse the status
 * bar and report the click.
 */
package com.brarofen.roshan.business.scene;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.brarofen.api.proto.Entity;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.activity.SceneDetailActivity;

import java.io.IOException;
import java.lang.reflect.Method;

import app.core.SceneManager;
import app.core.SceneNotificationAction;
import app.core.SnaplockModule;
import app.core.StoryLogger;
import app.core.WireDecoder;

public class SceneNotificationReceiver extends BroadcastReceiver {

  private static final String TAG = SceneNotificationReceiver.class.getSimpleName();
  private static final WireDecoder parser = new WireDecoder();

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // Broadcasts without an action are dropped before any module lookup.
    if (TextUtils.isEmpty(action)) {
      Log.e(TAG, "empty action.");
      return;
    }

    Log.d(TAG, "receive action: " + action);
    SceneNotifier notifier = RoshanApplication.getProcessConfig().getModule(SceneManager.class).getNotifier();

    if (action.equals("roshan.intent.action_SCENE_KEYGUARD_BUTTON_CLICK")
        || action.equals("roshan.intent.action_SCENE_NOTIFICATION_BUTTON_CLICK")) {
      Model suggestion = null;
      try {
        // Button broadcasts carry the tapped action's Entity serialized under the "action" extra,
        // as written by SceneNotifier.buildButtonIntent; a decode failure leaves suggestion null,
        // so the tap is only logged.
        Entity entity = parser.decode(intent.getByteArrayExtra("action"), Entity.class);
        suggestion = new Model(entity);
      } catch (IOException e) {
        Log.e(TAG, "parse action failed");
        e.printStackTrace();
      }
      if (suggestion != null) {
        // Keyguard and keyguard-info buttons both use the keyguard action string, so both are
        // reported as LOCKSCREEN; system notification buttons are reported as NOTIFICATION.
        Logger.Module module = action.equals("roshan.intent.action_SCENE_KEYGUARD_BUTTON_CLICK") ? Logger.Module.LOCKSCREEN
            : Logger.Module.NOTIFICATION;
        long sceneId = intent.getLongExtra("sceneId", 0);
        // A missing sceneId extra reads as 0; the id is attached to the model so it travels with
        // the suggestion into handleSuggestion.
        suggestion.putExtra(R.id.scene_id, sceneId);
        RoshanApplication.getProcessConfig().getModule(SceneManager.class).getStatistics().handleSuggestion(suggestion,
            new SceneNotificationAction(this, sceneId, suggestion, module));
      }
    } else {
      long sceneId = intent.getLongExtra("sceneId", 0);
      if (action.equals("roshan.intent.action_SCENE_NOTIFICATION_CANCELED")
          || action.equals("roshan.intent.action_SCENE_KEYGUARD_CANCELED")) {
        // dismissScene cancels the system and keyguard notifications and marks the current
        // suggestion as notify-cancelled, so later updates of the same suggestion repost only
        // keyguard info.
        notifier.dismissScene(sceneId);
      } else if (action.equals("roshan.intent.action_SCENE_NOTIFICATION_CLICK")
          || action.equals("roshan.intent.action_SCENE_KEYGUARD_CLICK")) {
        // A body tap is handled as a dismissal first. NEW_TASK is required because the activity is
        // started from a receiver context rather than an activity.
        notifier.dismissScene(sceneId);
        Intent toLaunch = new Intent(context, SceneDetailActivity.class);
        toLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        toLaunch.putExtra("scene_id", sceneId);
        context.startActivity(toLaunch);
        ((SnaplockModule) RoshanApplication.getProcessConfig()).hideKeyguard();
        collapseStatusBar();
        Logger.Module module = action.equals("roshan.intent.action_SCENE_NOTIFICATION_CLICK") ? Logger.Module.NOTIFICATION
            : Logger.Module.LOCKSCREEN;
        // The click report uses the scene as cached in SceneManager, not data from the intent.
        Model cached = RoshanApplication.getProcessConfig().getModule(SceneManager.class).getModel(sceneId);
        StoryLogger.reportStoryClick(cached, module);
      }
    }
  }

  // Collapses the status bar through reflection; the method was renamed after API 16.
  private static void collapseStatusBar() {
    try {
      Object statusBarService = RoshanApplication.getProcessConfig().getContext().getSystemService("statusbar");
      Method retract;
      if (Build.VERSION.SDK_INT <= 16) {
        retract = statusBarService.getClass().getMethod("collapse");
      } else {
        retract = statusBarService.getClass().getMethod("collapsePanels");
      }
      retract.invoke(statusBarService);
    } catch (Throwable ignored) {
    }
  }
}
