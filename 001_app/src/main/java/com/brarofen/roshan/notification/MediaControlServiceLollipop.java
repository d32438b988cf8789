/*
 * On API 21 and up, follows the active media sessions, keeps one shared callback registered on
 * each session's controller, and turns "music_operation_action" broadcasts into transport
 * commands. onActiveSessionsChanged is the single place that replaces the controller list and
 * moves the callback. It runs at registration, on system changes, and at destroy with an empty
 * list. Every transport method acts only on the first controller in the list.
 */
package com.brarofen.roshan.notification;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.text.TextUtils;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import app.core.EventLogger;
import app.core.MediaControllerCallback;

@TargetApi(21)
public class MediaControlServiceLollipop extends NotificationAndMusicStateListener implements android.media.session.MediaSessionManager.OnActiveSessionsChangedListener {

  /**
   * Null until the first session change; afterwards, a private copy of the last list reported.
   */
  private List<MediaController> controllers;
  /**
   * Separate from the parent's receiver for the same action. The parent's receiver ignores key
   * codes from API 21 on, so on these versions only this one acts.
   */
  private RemoteControlReceiver receiver2;
  private MediaController.Callback controllerCallback = new MediaControllerCallback(this);

  @Override
  public void onCreate() {
    super.onCreate();
    registerSessionListener();
    receiver2 = new RemoteControlReceiver();
    IntentFilter filter2 = new IntentFilter();
    filter2.addAction(RemoteControlReceiver.ACTION);
    // Registered as not exported, so broadcasts from other apps do not reach it.
    registerReceiver(receiver2, filter2, RECEIVER_NOT_EXPORTED);
    EventLogger.logEvent("MediaControlServiceLollipop", "MediaControlServiceLollipop onCreate");
  }

  @Override
  public void onDestroy() {
    // super.onDestroy runs first, so the parent's remote controller and receiver are released
    // before the session listener.
    super.onDestroy();
      unregisterSessionListener();
      // Passing an empty list unregisters the callback from every held controller and leaves the
      // list empty.
      onActiveSessionsChanged(new ArrayList<MediaController>());
      unregisterReceiver(receiver2);
  }

  // return true if successful, or false if declined (permission issue)
  private boolean registerSessionListener() {
    try {
      MediaSessionManager msm = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);

      // Both calls use this class's component. getActiveSessions throws a SecurityException unless
      // that component is an enabled notification listener, and the catch turns that into false.
      msm.addOnActiveSessionsChangedListener(this, new ComponentName(this, this.getClass()));
      onActiveSessionsChanged(msm.getActiveSessions(new ComponentName(this, this.getClass())));
    } catch (Exception e) {
      return false;
    }
    return true;
  }

  private void unregisterSessionListener() {
      MediaSessionManager msm = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
      msm.removeOnActiveSessionsChangedListener(this);
  }

  @Override
  public void onActiveSessionsChanged(List<MediaController> controllers) {
    if (this.controllers != null && this.controllers.size() > 0) {
      for (MediaController controller : this.controllers) {
        controller.unregisterCallback(controllerCallback);
      }
    }
    this.controllers = new ArrayList<MediaController>(controllers);
    for (MediaController controller : this.controllers) {
      controller.registerCallback(controllerCallback);
    }
  }

  private void handleMusicOperation(int key) {
    // Any other code is ignored, including the default 0 used when the extra is missing.
    switch (key){
      case KeyEvent.KEYCODE_MEDIA_CLOSE:
        stopPlayback();
        break;
      case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
        togglePlayPause();
        break;
      case KeyEvent.KEYCODE_MEDIA_NEXT:
        skipToNext();
        break;
      case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
        skipToPrevious();
        break;
    }
  }

  /**
   * The loop breaks after the first controller, so only that session skips; an empty list does
   * nothing.
   */
  public void skipToNext() {
    if (this.controllers != null) {
      for (MediaController controller : controllers) {
        MediaController.TransportControls tc = controller.getTransportControls();
        tc.skipToNext();
        break;
      }
    }
  }

  public void skipToPrevious() {
    if (this.controllers != null) {
      for (MediaController controller : controllers) {
        MediaController.TransportControls tc = controller.getTransportControls();
        tc.skipToPrevious();
        break;
      }
    }
  }

  /**
   * For the first controller: pause if its state is STATE_PLAYING; otherwise play, including when
   * it reports no state at all.
   */
  public void togglePlayPause() {
    if (this.controllers != null) {
      for (MediaController controller : controllers) {
        MediaController.TransportControls tc = controller.getTransportControls();
        if (controller.getPlaybackState() != null && controller.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
          tc.pause();
          return;
        }
        tc.play();
        break;
      }
    }
  }

  public void stopPlayback() {
    if (this.controllers != null) {
      for (MediaController controller : controllers) {
        MediaController.TransportControls tc = controller.getTransportControls();
        tc.stop();
        break;
      }
    }
  }

  class RemoteControlReceiver extends BroadcastReceiver {
    private static final String ACTION = "music_operation_action";
    private static final String ACTION_KEY = "music_operation_key";

    @Override
    public void onReceive(Context context, Intent intent) {
      if (TextUtils.equals(ACTION, intent.getAction())) {
        int keycode = intent.getIntExtra(ACTION_KEY, 0);
        MediaControlServiceLollipop.this.handleMusicOperation(keycode);
      }
    }
  }
}
