/*
 * Keyguard host that adds lock and unlock sounds, the wallpaper background and the choice of frame
 * on dismiss to the base host. onInflate sets the background from the cached wallpaper or starts a
 * load, and registers with screen state and the event bus; onDetach undoes this and releases the
 * players. Two event handlers share the unlockPending and unlockHandled flags to decide when the
 * background is refreshed.
 */
package com.brarofen.roshan.keyguard.keyguard;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

import o.DismissRunnable;
import o.AutoHideRunnable;
import app.core.RomSettings;
import o.FadeOutListener;
import o.KeyguardEvent;
import o.LockStateEvent;
import o.MainFrameCallback;
import o.SecurityFrameCallback;
import o.SystemUiVisibilityListener;
import o.WallpaperProvider;

public class KeyguardHostView extends KeyguardHostViewBase {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable dismissRunnable = new DismissRunnable(this);
  private Runnable pendingAction;

  private MediaPlayer lockSound;
  private MediaPlayer unlockSound;

  public KeyguardHostView(Context context, HostCallback callback) {
    super(context, callback);

  }

  @Override
  public void onInflate() {
    super.onInflate();
    lockSound = MediaPlayer.create(context, R.raw.lock);
    unlockSound = MediaPlayer.create(context, R.raw.unlock);
    WallpaperProvider provider = appServices.getService(WallpaperProvider.class);
    Bitmap cachedWallpaper = provider.getCachedWallpaper();

    if (cachedWallpaper != null) {
      animateBackground(cachedWallpaper);
    } else {
      // No bitmap is cached yet, so the background is not animated here and a load is started
      // instead.
      provider.load();
    }
    appServices.getScreenState().register(this);
    appServices.getEventBus().register(this);
    setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
  }

  @Override
  public void onDetach() {
    appServices.getEventBus().unregister(this);
    appServices.getScreenState().unregister(this);
    // Both players, created in onInflate, are released before the base class removes and detaches
    // the frames.
    lockSound.release();
    lockSound = null;
    unlockSound.release();
    unlockSound = null;
    super.onDetach();
  }

  @Override
  protected KeyguardFrame createMainFrame() {
    return new KeyguardMainFrame(context, new MainFrameCallback(this));
  }

  @Override
  protected KeyguardFrame createSecurityFrame() {
    return new KeyguardSecurityContainer(context, new SecurityFrameCallback(this));
  }

  @Override
  public void onResume() {
    super.onResume();

    // A sound plays only when play_lock_sound is true (default true) and the player is not already
    // playing, so a quick repeat does not restart it.
    if (appServices.getSettings().getBoolean("play_lock_sound", true)) {
      if (!unlockSound.isPlaying()) {
        unlockSound.start();
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    if (appServices.getSettings().getBoolean("play_lock_sound", true)) {
      if (!lockSound.isPlaying()) {
        lockSound.start();
      }
    }

    // Switches back to the main frame at index 0 without a fade, so the next resume starts there.
    showChild(0, false);
  }

  @Override
  public void onDismiss() {
    super.onDismiss();

    // A non-zero secure_mode shows the security frame at index 1 with a fade and clears any
    // earlier pending action; zero unlocks at once through dismissRunnable.
    if (appServices.getSettings().getInt("secure_mode", 0) != 0) {
      pendingAction = null;
      showChild(1, true);
    } else {
      dismissRunnable.run();
    }
  }

  @Override
  public void onHide() {
    super.onHide();
    showChild(0, true);
  }

  public static Runnable getDismissRunnable(KeyguardHostView hostView) {
    return hostView.dismissRunnable;
  }

  /**
   * Returns its argument so the caller can assign and use it in one expression.
   */
  public static Runnable setPendingAction(KeyguardHostView hostView, Runnable runnable) {
    hostView.pendingAction = runnable;
    return runnable;
  }

  public static void applyUiFlags(KeyguardHostView hostView, int flags) {
    hostView.handleUiFlags(flags);
  }

  public static Handler getHandler(KeyguardHostView hostView) {
    return hostView.handler;
  }

  public static Runnable getPendingAction(KeyguardHostView hostView) {
    return hostView.pendingAction;
  }

  private void handleUiFlags(int uiFlags) {
    // Example: flags with only FULLSCREEN set cancel the auto-hide; flags of 0 post it to run
    // after 2000 ms, but only while the system status bar is not shown.
    if ((uiFlags & SYSTEM_UI_FLAG_FULLSCREEN) != 0
        && (uiFlags & SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) {
      handler.removeCallbacks(autoHideRunnable);
    } else {
      if (!RomSettings.isSystemStatusBarShown()) {
        handler.postDelayed(autoHideRunnable, 2000);
      }
    }
  }

  /**
   * Field initializers run during construction, so this exists before handleUiFlags can be called.
   */
  private Runnable autoHideRunnable = new AutoHideRunnable(this);

  private void animateBackground(Bitmap bitmap) {
    background.animate().alpha(0f).setDuration(200).setListener(new FadeOutListener(this, bitmap)).start();
  }

  private boolean unlockPending;
  private boolean unlockHandled;

  public void onEventMainThread(LockStateEvent event) {
    switch (event.type) {
      // The first type 6 event fades in the cached wallpaper and sets unlockHandled; later ones
      // only set unlockPending, deferring the refresh to a KeyguardEvent of type 0.
      case 6:
        if (!unlockHandled) {
          animateBackground(RoshanApplication.getInstance().getService(
              WallpaperProvider.class).getCachedWallpaper());
          unlockPending = false;
          unlockHandled = true;
        } else {
          unlockPending = true;
        }
        break;
      default:
        break;
    }
  }

  public void onEventMainThread(KeyguardEvent event) {
    switch (event.type) {
      case 0:
        // Applies the refresh a later type 6 event deferred, then clears the flag so it runs once
        // per such event.
        if (unlockPending) {
          animateBackground(RoshanApplication.getInstance().getService(
              WallpaperProvider.class).getCachedWallpaper());
          unlockPending = false;
        }
        break;
      default:
        break;
    }
  }
}
