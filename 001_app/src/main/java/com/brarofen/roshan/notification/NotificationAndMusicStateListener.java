/*
 * Watches the current music client through the API 19 RemoteController and turns its callbacks
 * into BusEvent code 4 carrying a MusicUpdateInfo. The builder kind marks the source: 1 for a
 * client change, 2 for transport flags, 3 for playback state and 4 for metadata. Clients from the
 * listed packages produce no events. On versions before 21, the receiver turns
 * "music_operation_action" broadcasts into media key presses. These go through the controller
 * unless a client change is pending or no controller exists, and through AudioManager otherwise.
 */
package com.brarofen.roshan.notification;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteController;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ipc.MusicUpdateInfo;

import java.util.ArrayList;
import java.util.List;

import app.core.BusEvent;
import app.core.Reflect;

/**
 * Listen to SBN change and music state change, post a BusEvent
 * after each call of these two stuff.
 */
@TargetApi(19)
public class NotificationAndMusicStateListener extends SystemNotificationListener
                                               implements RemoteController.OnClientUpdateListener {

  /**
   * Created in onCreate whether or not registration succeeds, so it is non-null afterwards.
   */
  private RemoteController remoteController;
  /**
   * Set by a clearing client change and cleared by the four-argument playback update, the
   * transport update or the metadata update. While it is set, media keys bypass the controller.
   */
  private boolean pendingClientChange = false;

  /**
   * Creator packages whose callbacks are not turned into events.
   */
  private static final List<String> supportedPlayerPackages = new ArrayList<>();

  static {
    supportedPlayerPackages.add("com.tencent.qqmusic"); //QQ music client
    supportedPlayerPackages.add("com.kugou.android");   //Kugou music client
  }

  @Override
  public void onCreate() {
    super.onCreate();
    fetchAllNotifications();
    receiver = new RemoteControlReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction(RemoteControlReceiver.ACTION);
    registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterRemoteController2();
    unregisterReceiver(receiver);
  }

  private void fetchAllNotifications() {
    remoteController = new RemoteController(this, this);
    boolean ok = false;
      try {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // A refusal returns false. A NullPointerException or SecurityException also leaves ok
        // false, and in every such case the artwork and sync setup is skipped.
        ok = audioManager.registerRemoteController(remoteController);
      } catch (NullPointerException | SecurityException e) {
      }
    if (ok) {
      try {
        // Artwork size comes from two dimension resources; an IllegalArgumentException from either
        // setter is only printed.
        remoteController.setArtworkConfiguration(getResources().getDimensionPixelSize(R.dimen.remote_artwork_bitmap_width),
            getResources().getDimensionPixelSize(R.dimen.remote_artwork_bitmap_height));
        remoteController.setSynchronizationMode(RemoteController.POSITION_SYNCHRONIZATION_CHECK);
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      }
    }
  }

  private void unregisterRemoteController2() {
    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    // remoteController is set in onCreate, so it is non-null here even when registration failed.
    audioManager.unregisterRemoteController(remoteController);
  }

  /**
   * Returns true only when the controller accepted both the down and the up event. The
   * AudioManager path returns false even when dispatch worked.
   */
  private boolean sendMediaKey(int keyCode) {
    try {
      if (!pendingClientChange && remoteController != null) {
        KeyEvent eventDown = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        boolean down = remoteController.sendMediaKeyEvent(eventDown);
        KeyEvent eventUp = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
        boolean up = remoteController.sendMediaKeyEvent(eventUp);
        return down && up;
      } else {
        long eventTime = SystemClock.uptimeMillis();
        // Both events share one uptime timestamp; changeAction copies the down event with
        // ACTION_UP.
        KeyEvent event = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0);
        dispatchMediaKeyEvent(event);
        dispatchMediaKeyEvent(KeyEvent.changeAction(event, KeyEvent.ACTION_UP));
      }
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    return false;

  }

  private void dispatchMediaKeyEvent(KeyEvent event) {
    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    if (am != null) {
      try {
        am.dispatchMediaKeyEvent(event);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }


  @Override
  public void onClientChange(boolean clearing) {
    // Only a clearing change sets the flag; a non-clearing one keeps any earlier value. The
    // event's enabled field carries clearing.
    if (clearing) {
      pendingClientChange = true;
    }
    // getClientPackage can return null, which is not in the list, so the event is still posted
    // with a null title.
    String packageName = getClientPackage();
    if (!isSupportedPlayer(packageName)) {
      eventBus.onValue(new BusEvent(4,
          new MusicUpdateInfo.Builder(1).setTitle(packageName).setEnabled(clearing).build())
      );
    }
  }


  @Override
  public void onClientPlaybackStateUpdate(int state) {
    String packageName = getClientPackage();
    if (!isSupportedPlayer(packageName)) {
      eventBus.onValue(new BusEvent(4,
          new MusicUpdateInfo.Builder(3).setTitle(packageName).setCount(state).build())
      );
    }
  }

  @Override
  public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs,
                                          float speed) {
    pendingClientChange = false;
    String packageName = getClientPackage();
    if (!isSupportedPlayer(packageName)) {
      // Start time holds stateChangeTimeMs, end time holds the current position in ms, and score
      // holds the playback speed.
      eventBus.onValue(new BusEvent(4,
          new MusicUpdateInfo.Builder(3).setTitle(packageName).setCount(state)
                     .setStartTime(stateChangeTimeMs).setEndTime(currentPosMs).setScore(speed).build())
      );
    }
  }

  @Override
  public void onClientTransportControlUpdate(int transportControlFlags) {
    pendingClientChange = false;
    String packageName = getClientPackage();
    if (!isSupportedPlayer(packageName)) {
      eventBus.onValue(new BusEvent(4,
          new MusicUpdateInfo.Builder(2).build())
      );
    }
  }

  @Override
  public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
    pendingClientChange = false;
    String packageName = getClientPackage();
    if (!isSupportedPlayer(packageName)) {
      // The title is stored via setArtist and the artist via setAlbum. An empty artist is replaced
      // by the album artist.
      String title = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, "");
      String artist = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ARTIST, "");
      Bitmap albumArt = metadataEditor.getBitmap(RemoteController.MetadataEditor.BITMAP_KEY_ARTWORK, null);
      if (albumArt == null) {
        albumArt = null;
      }
      if ("".equals(artist)) {
        artist = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, "");
      }
      eventBus.onValue(new BusEvent(4,
          new MusicUpdateInfo.Builder(4)
                     .setCover(albumArt).setArtist(title).setAlbum(artist).build())
      );
    }
  }

  public void onClientSessionEvent(String s, Bundle bundle) {
  }

  public void onClientNowPlayingContentChange() {
  }

  /**
   * Get the package name of client app via reflection.
   */
  private String getClientPackage() {
    if (remoteController != null ) {
      // Reads RemoteController's private field mClientPendingIntentCurrent by reflection, and
      // returns null when there is no controller or no intent.
      PendingIntent pendingIntent = (PendingIntent) Reflect.getField(remoteController, "mClientPendingIntentCurrent");
      if (pendingIntent != null) {
        return pendingIntent.getCreatorPackage();
      }
    }
    return null;
  }

  private static boolean isSupportedPlayer(String packageName) {
    return supportedPlayerPackages.contains(packageName);
  }

  class RemoteControlReceiver extends BroadcastReceiver {
    private static final String ACTION = "music_operation_action";
    private static final String ACTION_KEY = "music_operation_key";

    @Override
    public void onReceive(Context context, Intent intent) {
      if (TextUtils.equals(ACTION, intent.getAction())) {
        // The -1 default marks a missing extra; key codes are acted on only below API 21.
        int keycode = intent.getIntExtra(ACTION_KEY, -1);
        if (keycode != -1 && android.os.Build.VERSION.SDK_INT < 21) {
          if (keycode == KeyEvent.KEYCODE_MEDIA_CLOSE) {
            // Stop playback before closing the player.
            NotificationAndMusicStateListener.this.sendMediaKey(KeyEvent.KEYCODE_MEDIA_STOP);
            NotificationAndMusicStateListener.this.sendMediaKey(KeyEvent.KEYCODE_MEDIA_CLOSE);
          } else {
            NotificationAndMusicStateListener.this.sendMediaKey(keycode);
          }
        }
      }
    }
  }

  /**
   * Assigned in onCreate and unregistered in onDestroy.
   */
  private BroadcastReceiver receiver;
}
