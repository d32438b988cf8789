package com.brarofen.roshan.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.keyguard.KeyguardProcess;
import com.brarofen.roshan.keyguard.runtime.KeyguardService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.SnaplockModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * A player's media session, seen by the notification listener in the main process, shows its
 * title, artist and state on the lock screen's music card in ":keyguard"; the card's buttons reach
 * the session's transport controls, each once.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MediaControlServiceLollipopMusicTest {

  @Test
  public void playingSessionShowsOnMusicCardAndButtonsReachIt() {
    Application app = RuntimeEnvironment.getApplication();
    SnaplockModule main = (SnaplockModule) RoshanApplication.getProcessConfig();
    Robolectric.buildService(MediaControlServiceLollipop.class).create();

    // The lock screen comes up in ":keyguard"; the main process binds it.
    KeyguardProcess.start();
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, KeyguardService.class),
        new ComponentName(app, KeyguardService.class), KeyguardProcess.bind().asBinder());
    main.getLocalConfigStore().setBoolean(SnaplockModule.KEY_KEYGUARD_TURNED_ON, true);
    KeyguardProcess.advance(100);

    // The player's session records its transport calls; like a MediaSessionCompat session it
    // reports that it handles transport controls.
    List<String> calls = new ArrayList<>();
    Binder binder = new Binder();
    ISessionController session = (ISessionController) Proxy.newProxyInstance(
        ISessionController.class.getClassLoader(), new Class<?>[] {ISessionController.class},
        (proxy, method, args) -> {
          if (method.getDeclaringClass() == Object.class) {
            return method.invoke(binder, args);
          }
          switch (method.getName()) {
            case "getFlags": return (long) MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS;
            case "asBinder": return binder;
            case "sendMediaButton": calls.add("key " + ((KeyEvent) args[1]).getKeyCode()); return true;
            default: calls.add(method.getName()); return null;
          }
        });
    MediaController controller = new MediaController(app, new MediaSession.Token(Process.myUid(), session));
    shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(controller);
    calls.clear(); // the controllers register with the session
    MediaMetadata metadata = new MediaMetadata.Builder()
        .putString(MediaMetadata.METADATA_KEY_TITLE, "Blue Train")
        .putString(MediaMetadata.METADATA_KEY_ARTIST, "John Coltrane").build();
    setState(controller, PlaybackState.STATE_PLAYING);
    shadowOf(controller).executeOnMetadataChanged(metadata);
    KeyguardProcess.advance(100);

    View lockScreen = KeyguardProcess.overlays().get(0);
    assertEquals("Blue Train", ((TextView) lockScreen.findViewById(R.id.music)).getText().toString());
    assertEquals("John Coltrane", ((TextView) lockScreen.findViewById(R.id.singer)).getText().toString());
    ImageView play = lockScreen.findViewById(R.id.play_btn);
    assertEquals(R.drawable.ic_lockscreen_music_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

    play.performClick();
    KeyguardProcess.advance(100);
    setState(controller, PlaybackState.STATE_PAUSED);
    assertEquals(R.drawable.ic_lockscreen_music_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    play.performClick();
    lockScreen.findViewById(R.id.prev_btn).performClick();
    lockScreen.findViewById(R.id.next_btn).performClick();
    KeyguardProcess.advance(100);
    assertEquals(Arrays.asList("pause", "play", "previous", "next"), calls);
  }

  private static void setState(MediaController controller, int state) {
    PlaybackState playbackState = new PlaybackState.Builder().setState(state, 0, 1f).build();
    shadowOf(controller).setPlaybackState(playbackState);
    shadowOf(controller).executeOnPlaybackStateChanged(playbackState);
    KeyguardProcess.advance(100);
  }
}
