package com.brarofen.roshan.keyguard;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;

import com.brarofen.roshan.ipc.IKeyguard;
import com.brarofen.roshan.keyguard.runtime.KeyguardService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The ":keyguard" process in a Robolectric sandbox, for the tests and the start. */
public final class KeyguardProcess {
  private static final Canvas CANVAS = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));

  private KeyguardProcess() {
  }

  /**
   * The system starts ":keyguard" (for KeyguardService's bind): the application start runs again under that process
   * name, so KeyguardModule and its lock screen come up. Frames then run only as advance() lets the clock run (the
   * unlock arrows animate endlessly), and the lock and unlock sounds play 100 ms.
   */
  public static void start() {
    ShadowChoreographer.setPaused(true);
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    Application app = RuntimeEnvironment.getApplication();
    ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
    info.pid = Process.myPid();
    info.processName = "com.brarofen.roshan:keyguard";
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
        .setProcesses(Collections.singletonList(info));
    app.onCreate();
    advance(100);
  }

  /** The binder the main process gets when it binds KeyguardService. */
  public static IKeyguard bind() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeyguardService.class);
    return IKeyguard.Stub.asInterface(
        Robolectric.buildService(KeyguardService.class, intent).create().get().onBind(intent));
  }

  /** Runs display frames: the looper, then a draw of each lock-screen window, which steps its pager's scroller. */
  public static void advance(long millis) {
    for (long t = 0; t < millis; t += 16) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      for (View window : overlays()) {
        window.draw(CANVAS);
      }
    }
  }

  /** The lock screen's overlay windows (an activity's window is of another type). */
  public static List<View> overlays() {
    List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(
        RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews());
    views.removeIf(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type
        != WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
    return views;
  }
}
